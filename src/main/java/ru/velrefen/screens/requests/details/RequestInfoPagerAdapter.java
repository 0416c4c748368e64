/*
 * Supplies the two pages of a request screen, general info and chat, to a ViewPager. Each page
 * fragment is built with the request id. Only a weak reference to each page is kept, so the
 * fragment manager stays the owner of the fragments. The ViewPager position is used as an index
 * into the Pages constants throughout. When a page is selected, the event is forwarded to that
 * page's fragment if it still exists and listens for selection.
 */
package ru.velrefen.screens.requests.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.OnPageSelectedListener;
import ru.velrefen.screens.requests.details.chat.RequestChatFragment;
import ru.velrefen.screens.requests.details.info.RequestInfoFragment;

public class RequestInfoPagerAdapter extends FragmentPagerAdapter {

    private WeakReference<RequestInfoFragment> mRequestInfoFragment;
    private WeakReference<RequestChatFragment> mRequestChatFragment;

    private long requestId;

    public RequestInfoPagerAdapter(FragmentManager fm, long id) {
        super(fm);
        requestId = id;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be 0 or 1, since any other value makes Pages.values() throw; it is also
        // the source of the order that tab indices rely on.
        switch (Pages.values()[position]) {
            case INFO:
                // The reference is set only here, so a page that was not created through getItem
                // leaves it null.
                mRequestInfoFragment = new WeakReference<>(new RequestInfoFragment());
                mRequestInfoFragment.get().setInfo(requestId);
                return mRequestInfoFragment.get();
            case CHAT:
                mRequestChatFragment = new WeakReference<>(new RequestChatFragment());
                mRequestChatFragment.get().setInfo(requestId);
                return mRequestChatFragment.get();
        }
        return null;
    }

    @Override
    public int getCount() {
        return Pages.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The info title is the resource text followed directly by the id, with no separator.
        if (position == RequestTabsFragment.INFO_TAB_IND) {
            return String.format("%s%d", App.getContext().getString(R.string.request_info_tab), requestId);
        }

        // Every position other than the info index gets the chat title.
        return App.getContext().getString(R.string.chat_tab);
    }

    public void onPageSelected(int position) {
        Fragment fragment = null;
        switch (Pages.values()[position]) {
            case INFO:
                fragment = mRequestInfoFragment != null ? mRequestInfoFragment.get() : null;
                break;
            case CHAT:
                fragment = mRequestChatFragment != null ? mRequestChatFragment.get() : null;
                break;
        }

        // A null fragment (never created or already collected) fails instanceof, so it is skipped
        // without a null check.
        if (fragment instanceof OnPageSelectedListener) {
            ((OnPageSelectedListener) fragment).onPageSelected();
        }
    }

    public enum Pages {
        INFO,       // Страница общей информации
        CHAT        // Чат по заявке
    }
}
