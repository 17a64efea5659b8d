package cn.belsator.mny.ui.activity;

import android.os.Bundle;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.MessageListFragment;

/**
 * 消息: hosts the paged message list.
 */
public class MessageActivity extends BaseActivity {

    private MessageListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle("消息");
        mListFragment = MessageListFragment.newInstance(null, 1);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }
}
