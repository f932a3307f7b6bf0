/*
 * Shows the apps marked true in the shared AppManager._mapCheckBoxStatus map as a list for the
 * user to confirm, and returns the choice to the caller as the activity result. onCreate sets the
 * layout, then initListView collects the marked entries and binds them through ConfirmListAdapter,
 * then initButton wires the two buttons. OK returns CONFIRM_DELETE, Cancel returns
 * RESULT_CANCELED, and both close the activity.
 */
package com.vellevel.aam;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vellevel.aam.adapter.ConfirmListAdapter;
import com.vellevel.aam.data.AppInfo;
import com.vellevel.aam.data.AppManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfirmList extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comfirm_list);
        setTitle(R.string.confirm_title);
        initListView();
        initButton();
    }

    private void initButton() {
        Button okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CONFIRM_DELETE (1) is distinct from RESULT_CANCELED (0) and RESULT_OK (-1).
                setResult(AppListActivity.CONFIRM_DELETE);
                finish();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void initListView() {
        // Reads the static map shared through AppManager, where each AppInfo maps to its check-box
        // state.
        Set<Map.Entry<AppInfo, Boolean>> setEntry = AppManager._mapCheckBoxStatus.entrySet();

        List<AppInfo> listAppInfo = new LinkedList<AppInfo>(); // ///////////////////// 定义一个链表对象变量listAppInfo，里面的数据类型是AppInfo。

        for (Map.Entry<AppInfo, Boolean> data : setEntry) {
            // Only entries mapped to true are kept, so entries true, false, true give a two-row
            // list.
            if (data.getValue()) {
                listAppInfo.add(data.getKey());
            }
        }

        // An empty selection reports RESULT_CANCELED so the caller treats it like the Cancel
        // button.
        if (listAppInfo.size() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }

        // A zero-length array argument makes toArray allocate an AppInfo array of exactly the
        // list's size.
        final AppInfo[] appinfo = listAppInfo.toArray(new AppInfo[0]);
        ConfirmListAdapter confirmListAdapter = new ConfirmListAdapter(appinfo, this); // 给ConfirmListAdapter传递AppInfo[0] appinfo和this。
        getListView().setAdapter(confirmListAdapter);
    }
}
