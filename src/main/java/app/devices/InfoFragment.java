/*
 * Builds the info page from fragment_info and gives each title and arrow an InfoClickListener
 * whose number picks its action; the arrows, sections and two expanded flags are kept in public
 * fields. While the fragment lives, a handler polls the isMenuOpen preference, and once that reads
 * false the fragment puts a new DeviceListFragment under the "devices" tag in its place. onDestroy
 * stops the polling.
 */
package app.devices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.talrenia.prostride.R;

/**
 * The info page shown in place of the device list while the menu is open: links, and a version
 * and a troubleshooting section that fold open. Puts the device list back once the menu closes.
 */
public class InfoFragment extends Fragment {
    public boolean firstSectionExpanded = false, secondSectionExpanded = false;
    public ImageButton firstArrow, secondArrow;
    public View firstSection, secondSection;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment, normally the main thread.
     */
    public final Handler handler = new Handler();

    // Polls the isMenuOpen preference every 200 ms, as TerminalFragment's uiRefreshTask does
    public final Runnable menuPoller = new Runnable() {
        @Override
        public void run() {
            boolean isMenuOpen = getContext().getSharedPreferences("config", Context.MODE_PRIVATE)
                    .getBoolean("isMenuOpen", false);
            if (!isMenuOpen) {
                // The transaction runs on this fragment's own manager; commit is asynchronous, so
                // this fragment is replaced, and then destroyed, only after this pass returns.
                BackStackRecord ft = new BackStackRecord(mFragmentManager);
                ft.replace(R.id.fragment, new DeviceListFragment(), "devices");
                ft.commit();
            }
            // Reposts on every pass, whether or not a replacement was committed, so polling
            // continues until onDestroy removes the callback.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        firstArrow = view.findViewById(R.id.imageBtn_version);
        firstSection = view.findViewById(R.id.mtv_version_content);
        secondArrow = view.findViewById(R.id.imageBtn_trouble_shooting);
        secondSection = view.findViewById(R.id.mtv_trouble_shooting_content);
        // Each title and its arrow get the same number, so a tap on either acts on the same
        // section: 1 for version, 3 for troubleshooting.
        view.findViewById(R.id.mtv_instructions).setOnClickListener(new InfoClickListener(this, 0));
        view.findViewById(R.id.mtv_version).setOnClickListener(new InfoClickListener(this, 1));
        firstArrow.setOnClickListener(new InfoClickListener(this, 1));
        view.findViewById(R.id.mtv_privacy).setOnClickListener(new InfoClickListener(this, 2));
        view.findViewById(R.id.mtv_trouble_shooting).setOnClickListener(new InfoClickListener(this, 3));
        secondArrow.setOnClickListener(new InfoClickListener(this, 3));
        view.findViewById(R.id.mtv_contact).setOnClickListener(new InfoClickListener(this, 4));
        // Polling starts as soon as the view is built; the matching removal is in onDestroy, not
        // onDestroyView.
        handler.post(menuPoller);
        return view;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(menuPoller);
        // Marks the hook as called, the flag that Fragment's own onDestroy would set.
        mCalled = true;
    }

    public void openUrl(String url) {
        // ACTION_VIEW lets the system pick an app for the URI; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
