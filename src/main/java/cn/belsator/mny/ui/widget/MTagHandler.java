package cn.belsator.mny.ui.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * Html.fromHtml tag handler for the task texts (explain / reward): lists (&lt;ul&gt;, &lt;ol&gt;,
 * &lt;li&gt; — a bullet, or a number inside &lt;ol&gt;) and strike-through (&lt;del&gt;, &lt;s&gt;,
 * &lt;strike&gt;). Html only passes tags it does not know itself; any other tag is ignored and its
 * text kept.
 */
public class MTagHandler implements Html.TagHandler {

    /** One entry per open list: -1 for &lt;ul&gt;, else the last number used in that &lt;ol&gt;. */
    private final Deque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase(Locale.ROOT);
        switch (name) {
            case "ul":
            case "ol":
                if (opening) {
                    lists.push("ul".equals(name) ? -1 : 0);
                } else if (!lists.isEmpty()) {
                    lists.pop();
                }
                newLine(output);
                break;
            case "li":
                newLine(output);
                if (opening) {
                    output.append(bullet());
                }
                break;
            case "del":
            case "s":
            case "strike":
                if (opening) {
                    output.setSpan(new StrikeStart(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
                } else {
                    endStrike(output);
                }
                break;
            default:
                break;
        }
    }

    private String bullet() {
        StringBuilder prefix = new StringBuilder();
        for (int i = 1; i < lists.size(); i++) {
            prefix.append("    ");
        }
        Integer top = lists.peek();
        if (top == null || top < 0) {
            return prefix.append("• ").toString();
        }
        lists.pop();
        lists.push(top + 1);
        return prefix.append(top + 1).append(". ").toString();
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    private static void endStrike(Editable output) {
        StrikeStart[] marks = output.getSpans(0, output.length(), StrikeStart.class);
        if (marks.length == 0) {
            return;
        }
        StrikeStart mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        if (start < output.length()) {
            output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Marks where an open strike-through tag began. */
    private static class StrikeStart {
    }
}
