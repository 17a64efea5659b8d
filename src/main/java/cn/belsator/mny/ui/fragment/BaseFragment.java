package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Plain base fragment (no ButterKnife fields: subclasses bind their own views). Keeps the host
 * context while attached.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
