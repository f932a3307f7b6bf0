/*
 * Shows the apps stored in a local database as a checkable list or an icon grid, with name
 * filtering, sorting, a full reload and batch uninstall. The database fill and the batch uninstall
 * run on background threads and report back by posting message codes to _handler, whose
 * handleMessage runs each UI step on the main thread. Both views read from one cursor, _cursor,
 * which showView retires and rebuilds for the current mode, while check states live in the static
 * map AppManager._mapCheckBoxStatus, so they survive view switches and resorts. Batch uninstall
 * runs in order: confirmDelete gathers the checked apps into _listAppInfo, the ConfirmList result
 * starts batchDelete, each observer callback advances the progress dialog, and a SecurityException
 * falls back to opening the system uninstall screen for one app at a time through
 * onActivityResult.
 */
package com.vellevel.aam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.vellevel.aam.adapter.AppGridAdapter;
import com.vellevel.aam.adapter.AppListAdapter;
import com.vellevel.aam.adapter.GridToolbarAdapter;
import com.vellevel.aam.data.AppInfo;
import com.vellevel.aam.data.AppManager;
import com.vellevel.aam.db.ApmDBHelper;
import com.vellevel.aam.preference.PreferenceMgr;
import com.galmera.logger.LoggerFactory;
import com.galmera.rpc.feedback.FeedbackRpcRequest;
import com.galmera.rpc.update.CheckVersionData;
import com.galmera.rpc.update.UpdateBase;
import com.galmera.util.DialogAction;
import com.galmera.util.DialogHelper;
import com.galmera.util.ToastUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppListActivity extends Activity implements OnItemClickListener
{
    /**
     * Filled in init() with six localized labels; the index of the label the user picks is what
     * sort() stores as the sort index and later shows as checked.
     */
    public static String[] SORT_ORDERS = null;

    /**
     * Public so code outside this activity can drive the first-load progress bar through
     * sendMessage; they share the _handler code space with the private codes below, so every value
     * must stay distinct from them.
     */
    public static final int START_INSERT = 2;
    public static final int INSERT_ONE_SUCCESS = 1;

    /**
     * Request codes for startActivityForResult, a separate number space from the message codes, so
     * REQUEST_CONFIRM equalling START_INSERT does not clash.
     */
    public static final int REQUEST_CONFIRM = 2;
    public static final int REQUEST_NORMAL_DELETE = 3;

    public static final int CONFIRM_DELETE = 1;

    /**
     * Private message codes, posted to _handler by the loading thread, the delete thread, the
     * package observers and deleteOne itself.
     */
    private static final int FETCH_DATA_SUCCESS = 4;
    private static final int START_DELETE = 10;
    private static final int DELETE_SUCCESS = 11;
    private static final int DELETE_ONE = 12;
    private static final int ROOT_DELETE_FAILED = 13;

    /**
     * 初始化数据失败，退出程序
     */
    private static final int FETCH_DATA_FAILED = 100;

    /**
     * Created in init() after the views are wired; the view listeners only read it on user input,
     * which comes after onCreate has finished.
     */
    private PreferenceMgr _preferenceMgr = null;
    /**
     * Cursor behind whichever adapter is showing; showView stops managing and closes the old one
     * before the mode's show method opens and manages a new one.
     */
    private Cursor _cursor;

    /**
     * Toolbar panel, set in initToolBar; showFirstTimeView hides it, so initToolBar has to run
     * before that.
     */
    private LinearLayout _gridLayout;

    private GridView _appGridView;
    private AppGridAdapter _gridAdapter;

    private ListView _appListView;
    private AppListAdapter _listAdapter;

    /**
     * The first-load widgets are looked up only in showFirstTimeView, so they stay null until the
     * first launch or a reload; the START_INSERT, INSERT_ONE_SUCCESS and FETCH_DATA_SUCCESS steps
     * use them and must not arrive before then.
     */
    private RelativeLayout _progressLayout;
    private ProgressBar _progressBar;

    private LinearLayout _note;

    private Button _goButton;

    private EditText _nameFilter;

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper and every case below runs on the UI thread; codes not listed are dropped.
     */
    protected Handler _handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case START_INSERT:
                    onStartInsert();
                    break;
                case INSERT_ONE_SUCCESS:
                    onInsertOneSuccess();
                    break;
                case FETCH_DATA_SUCCESS:
                    finishFirstLoading();
                    break;
                case FETCH_DATA_FAILED:
                    initFailAndExit();
                    break;
                case START_DELETE:
                    startDelete();
                    break;
                case DELETE_SUCCESS:
                    deleteSuccess();
                    break;
                case DELETE_ONE:
                    deleteOne();
                    break;
                case ROOT_DELETE_FAILED:
                    rootDeleteFailed();
                    break;
            }
        }
    };

    /**
     * _count is the total set through setAppCount and becomes the progress maximum when
     * START_INSERT is handled; _progressValue counts INSERT_ONE_SUCCESS messages since then.
     */
    private int _count = 0;
    private int _progressValue = 0;

    /**
     * Apps picked for uninstall: refilled by confirmDelete, read by index by the delete thread and
     * the handler steps, and emptied from the front by normalBatchDelete.
     */
    List<AppInfo> _listAppInfo = new LinkedList<AppInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // init() must run first, as it creates _preferenceMgr, which checkUpdate and
        // showAcquiredMsg read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list);
        init();
        initAdView();
        checkUpdate();
        showAcquiredMsg();
    }
    
    private void showAcquiredMsg() {
        // Shown on each launch until the user picks the 'never ask me again' button, whose action
        // clears the flag; the 'I got it' button has no action, so the tip returns next time.
        if (_preferenceMgr.isShowAcquiredTips()) {
            DialogHelper.showButtonDialog(this, getString(R.string.acquired_msg),
                    R.string.important_notes, R.string.i_got_it, R.string.nerver_ask_me_again, null, new DialogAction() {
                @Override
                public void doAction() {
                    _preferenceMgr.setShowAcquiredTips(false);
                }
            }, -1);
        }
    }
    
    private void checkUpdate() {
        // The installed version comes from a string resource parsed as an int. If the stored
        // latest code is higher, say 5 against 7, the server already reported an update and only
        // the dialog is considered; otherwise the server is asked again once
        // CHECK_VERSION_INTERVAL has passed since the last check that found no newer version.
        int versionCode = Integer.valueOf(getString(R.string.version_code));
        int latestVersionCode = _preferenceMgr.getLatestVersionCode();
        if (versionCode < latestVersionCode) {
            LoggerFactory.logger.error(getClass(), "versionCode < latestVersionCode", versionCode, latestVersionCode);
            // The new-version dialog pops up at most once every 3 days, and only after the server
            // has reported a newer version code.
            if (_preferenceMgr.getLastPopNewVersionTime() + PreferenceMgr.POP_NEW_VERSION_INTERVAL < System.currentTimeMillis()) {
                popNewVersion();
                _preferenceMgr.setLastPopNewVersionTime(System.currentTimeMillis());
            }
        }
        else if (_preferenceMgr.getLastCheckTime() + PreferenceMgr.CHECK_VERSION_INTERVAL < System.currentTimeMillis()) {
            LoggerFactory.logger.error(getClass(), "checkUpdateFromServer");
            checkUpdateFromServer();
        }
    }
    
    private void checkUpdateFromServer() {
        // Read on the UI thread and captured as final for the thread below.
        final int versionCode = Integer.valueOf(getString(R.string.version_code));
        
        // The network request blocks, so it runs on a new thread; its results land in preferences
        // and take effect on a later launch, when onCreate calls checkUpdate again.
        new Thread() {
            @Override
            public void run() {
                CheckVersionData result = UpdateBase.chechUpdate("aam", versionCode);
                // These three are the result codes handled here; any other value is ignored. This
                // runs on a background thread and only writes preferences, never touching views.
                switch (result.checkResult) {
                    // RPC_ERROR leaves the last check time untouched, so the next launch asks
                    // again.
                    case CheckVersionData.RPC_ERROR:
                        LoggerFactory.logger.error(AppListActivity.class, "RPC_ERROR");
                        break;
                    // The last check time is not updated here; the next launch sees the higher
                    // stored code and takes the dialog branch instead of asking the server.
                    case CheckVersionData.HAS_NEWER_VERSION:
                        LoggerFactory.logger.error(AppListActivity.class, "HAS_NEWER_VERSION");
                        _preferenceMgr.setApkDownloadLink(result.apkDownloadLink);
                        _preferenceMgr.setChangeLog(result.changeLog);
                        _preferenceMgr.setLatestVersionCode(result.latestVersionCode);
                        break;
                    // Only this result restarts the CHECK_VERSION_INTERVAL wait.
                    case CheckVersionData.ALREADY_NEWEST_VERSION:
                        LoggerFactory.logger.error(AppListActivity.class, "ALREADY_NEWEST_VERSION");
                        _preferenceMgr.setLastCheckTime(System.currentTimeMillis());
                        break;
                }
            }
        }.start();
    }
    
    private void popNewVersion() {
        // The change log and link were stored by checkUpdateFromServer on a HAS_NEWER_VERSION
        // result.
        String message = _preferenceMgr.getChangeLog();
        message += "\n\nYou can download it at google market by clicking 'Update' button below.";
        message += "\n\nOr you can download it by the web link:\n" + _preferenceMgr.getApkDownloadLink();
        DialogHelper.showInfoDialog(this, message, R.string.newer_version_available,
                R.string.check_it_on_market, R.string.remind_me_later, new DialogAction() {
            @Override
            public void doAction() {
                // Opens a market search for this package; the 'remind me later' button has no
                // action.
                Uri uri = Uri.parse("market://search?q=pname:com.vellevel.aam");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                AppListActivity.this.startActivity(it);
            }
        }, null);
    }

    private void initAdView() {
        AdView ad = (AdView) findViewById(R.id.ad);
        ad.setRequestInterval(120);
    }
    
    private void initListView() {
        _appListView = (ListView) findViewById(R.id.app_list);
        _appListView.setOnItemClickListener(this);
    }

    private void initGridView() {
        _appGridView = (GridView) findViewById(R.id.app_grid);
        _appGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // getItem returns the adapter's cursor moved to the tapped row, and
                // buildAppInfoItem reads that row; the system uninstall screen is started without
                // waiting for a result.
                Cursor c = (Cursor) _gridAdapter.getItem(position);
                AppInfo info = ApmDBHelper.buildAppInfoItem(c);
                Uri packageURI = Uri.parse("package:" + info.packageName);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                startActivity(uninstallIntent);
            }
        });
    }

    private void init() {
        SORT_ORDERS = new String[] { getString(R.string.sort_by_name_ascending),
                getString(R.string.sort_by_name_descending),
                getString(R.string.sort_by_size_ascending),
                getString(R.string.sort_by_size_descending),
                getString(R.string.sort_by_date_ascending), getString(R.string.sort_by_date_descending) };

        // The list and grid views must exist before showView fills them below, and initToolBar
        // sets _gridLayout, which showFirstTimeView hides.
        initEditText();
        initToolBar();
        initListView();
        initGridView();

        _preferenceMgr = new PreferenceMgr(this);

        // setChange(false) right after init keeps the first onResume from rebuilding the view that
        // init has just built.
        AppManager.init(this);
        AppManager.setChange(false);

        // On first launch the progress screen is shown and the database is filled on a thread; the
        // list appears only after FETCH_DATA_SUCCESS and a tap on the go button. Otherwise the
        // stored data is shown at once with check states cleared.
        if (_preferenceMgr.isFirstLaunch()) {
            showFirstTimeView();
            LoggerFactory.logger.error(getClass(), "FirstLaunch");
            initialInBakcground();
        }
        else {
            showView(true);
        }

    }

    private void initEditText() {
        _nameFilter = (EditText) findViewById(R.id.name_filter);
        _nameFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter closes _cursor when it takes the filtered rows, so the activity stops
                // managing it, or a restart would requery a closed cursor and throw.
                stopManagingCursor(_cursor);
                // Filters the adapter of the current mode; an adapter that has not been built yet
                // is null and the text is then ignored.
                if (_preferenceMgr.isListMode()) {
                    if (_listAdapter != null) {
                        Filter f = _listAdapter.getFilter();
                        f.filter(_nameFilter.getText().toString());
                    }
                }
                else {
                    if (_gridAdapter != null) {
                        Filter f = _gridAdapter.getFilter();
                        f.filter(_nameFilter.getText().toString());
                    }
                }
            }

        });

        Button clearButton = (Button) findViewById(R.id.clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which filters with an empty string.
                _nameFilter.setText("");
            }

        });
    }

    /**
     * Ends the first-load progress screen; the list is built only when the user taps the go
     * button, whose handler calls showView.
     */
    private void finishFirstLoading() {
        _progressBar.setVisibility(View.GONE);
        findViewById(R.id.one_time).setVisibility(View.GONE);
        _goButton.setVisibility(View.VISIBLE);
    }

    public void setAppCount(int count) {
        this._count = count;
    }

    private void onStartInsert() {
        // Example: with _count 40 the bar's maximum is 40, and each INSERT_ONE_SUCCESS moves it
        // one step.
        _progressBar.setMax(_count);
        _progressValue = 0;
    }

    private void onInsertOneSuccess() {
        _progressValue++;
        _progressBar.setProgress(_progressValue);
    }

    /**
     * Failure dialog for the first load or a reload; the message links web and email text, and OK
     * closes the activity.
     */
    private void initFailAndExit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.init_fail_title);
        ScrollView scroll = new ScrollView(this);
        TextView tv = new TextView(this);
        tv.setTextSize(18);
        tv.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        tv.setText(R.string.init_fail_msg);
        tv.setClickable(false);
        tv.setPadding(10, 0, 10, 0);
        scroll.addView(tv);
        dialog.setView(scroll);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppListActivity.this.finish();
            }
        });
        dialog.show();
    }

    private void sort() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sort);
        // The stored sort index is pre-checked. A choice saves the index and rebuilds with
        // showView(false), which keeps the check map so selections survive a resort.
        builder.setSingleChoiceItems(SORT_ORDERS, _preferenceMgr.getSortIndex(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        _preferenceMgr.setSortIndex(item);
                        showView(false);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume()
    {
        LoggerFactory.logger.error(getClass(), "onResume");
        // When AppManager reports a change, the view is rebuilt with check states cleared and the
        // flag is reset, so the next resume does not rebuild again.
        if (AppManager.isChanged())
        {
            showView(true);
            AppManager.setChange(false);
            LoggerFactory.logger.error(getClass(), "reShow");
        }
        super.onResume();
    }
    
    /**
     * Callable from any thread: Handler.sendEmptyMessage queues the code for the main thread.
     */
    public void sendMessage(int messageCode) {
        if (_handler != null) {
            _handler.sendEmptyMessage(messageCode);
        }
    }

    private void initialInBakcground() {
        Thread initialThread = new Thread() {
            public void run() {
                
                try {
                    // Waits about a second before the refresh; an interrupt only cuts the wait
                    // short.
                    sleep(1000);
                } catch (InterruptedException ignore) {}
                
                try {
                    // Any exception from the refresh is turned into a stack trace string and
                    // posted as feedback with the OS release, device model and app version, on
                    // this thread; FETCH_DATA_FAILED then shows the failure dialog, and the return
                    // skips the success message.
                    AppManager.refreshAll(AppListActivity.this);
                } catch (Exception e) {
                    Writer stacktrace = new StringWriter();
                    PrintWriter pw = new PrintWriter(stacktrace);
                    e.printStackTrace(pw);
                    String content = stacktrace.toString();

                    FeedbackRpcRequest.postFeedback("aam", "developer@mail.example",
                            "reports@mail.example",
                            content + ",,,OS version: " + Build.VERSION.RELEASE
                                    + ",,,Device model: " + Build.MODEL 
                                    + ",,,SW version: " + getString(R.string.version));
                    
                    sendMessage(FETCH_DATA_FAILED);
                    return;
                }
                
                sendMessage(FETCH_DATA_SUCCESS);
            }
        };

        initialThread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The list adapter's cursor is moved to the tapped row and read into an AppInfo, which is
        // the key into the check map.
        Cursor c = (Cursor) _listAdapter.getItem(position);
        AppInfo info = ApmDBHelper.buildAppInfoItem(c);
        boolean isListMode = _preferenceMgr.isListMode();
        if (!isListMode) {
            Uri packageURI = Uri.parse("package:" + info.packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            startActivity(uninstallIntent);
        }
        else {
            // In list mode a tap flips the app's check state, with a missing key treated as
            // unchecked: the first tap goes false to true, the second back to false.
            // invalidateViews redraws the rows so the boxes match the map.
            if (!AppManager._mapCheckBoxStatus.containsKey(info)) {
                AppManager._mapCheckBoxStatus.put(info, false);
            }
            AppManager._mapCheckBoxStatus.put(info, !AppManager._mapCheckBoxStatus.get(info));
            _appListView.invalidateViews();
        }
    }

    private void switchView() {
        // Flips the stored mode and rebuilds for it, keeping check states.
        boolean isListMode = _preferenceMgr.isListMode();
        _preferenceMgr.setListMode(!isListMode);
        showView(false);
    }

    private void showView(boolean needClearMap) {
        // The caller chooses: true after data changes, first load or uninstalls, false for sort
        // and view switches.
        if (needClearMap) {
            AppManager._mapCheckBoxStatus.clear();
        }
        // Stop managing before closing, so the activity does not later requery a closed cursor.
        if (_cursor != null) {
            stopManagingCursor(_cursor);
            _cursor.close();
        }
        if (_preferenceMgr.isListMode()) {
            showListView();
        }
        else {
            showGalleryView();
        }
    }

    private void showListView() {
        _appGridView.setVisibility(View.GONE);
        _appListView.setVisibility(View.VISIBLE);

        // Every stored app gets a false entry if missing, while entries already present keep their
        // value; the fetched list is used only for this seeding.
        List<AppInfo> listAppInfo = ApmDBHelper.fetchAllAppInfo();
        for (AppInfo item : listAppInfo) {
            if (!AppManager._mapCheckBoxStatus.containsKey(item)) {
                AppManager._mapCheckBoxStatus.put(item, false);
            }
        }
        String sort = _preferenceMgr.getOrderBy();
        _cursor = ApmDBHelper.fetchAppInfoCursor(sort);
        // Each call opens a new cursor and hands it to the activity to manage; showView has closed
        // the earlier one.
        startManagingCursor(_cursor);
        // The adapter gets the shared map to draw each row's checkbox.
        _listAdapter = new AppListAdapter(this, _cursor, AppManager._mapCheckBoxStatus);
        _appListView.setAdapter(_listAdapter);
    }

    private void showGalleryView() {
        _appGridView.setVisibility(View.VISIBLE);
        _appListView.setVisibility(View.GONE);
        String sort = _preferenceMgr.getOrderBy();
        _cursor = ApmDBHelper.fetchAppInfoCursor(sort);
        startManagingCursor(_cursor);
        // The grid adapter gets no check map; grid taps open the uninstall screen instead.
        _gridAdapter = new AppGridAdapter(this, _cursor);
        _appGridView.setAdapter(_gridAdapter);
    }

    private void showFirstTimeView() {
        // Shared by first launch and reload. The go button's handler restores the normal layout
        // and builds the view with check states cleared; until then everything but the progress
        // screen and note is hidden.
        _progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        _progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        _note = (LinearLayout) findViewById(R.id.note);
        _goButton = (Button) findViewById(R.id.go);
        _goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _progressLayout.setVisibility(View.GONE);
                _note.setVisibility(View.GONE);
                _goButton.setVisibility(View.GONE);
                _gridLayout.setVisibility(View.VISIBLE);
                _nameFilter.setVisibility(View.VISIBLE);
                _appListView.setVisibility(View.VISIBLE);
                findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
                showView(true);
            }
        });
        _progressBar.setProgress(0);
        _progressBar.setVisibility(View.VISIBLE);
        _progressLayout.setVisibility(View.VISIBLE);
        _note.setVisibility(View.VISIBLE);
        _gridLayout.setVisibility(View.GONE);
        _nameFilter.setVisibility(View.GONE);
        _appListView.setVisibility(View.GONE);
        _appGridView.setVisibility(View.GONE);
        findViewById(R.id.ad_layout).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items consume their click by returning true; the super call's result decides
        // whether the menu shows.
        MenuItem feedback = menu.add(R.string.feedback);
        feedback.setIcon(R.drawable.feedback);
        feedback.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                feedback();
                return true;
            }
        });
        MenuItem about = menu.add(R.string.about);
        about.setIcon(R.drawable.about);
        about.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                about();
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    private void feedback() {
        Intent i = new Intent(this, FeedBack.class);
        this.startActivity(i);
    }

    protected void initToolBar() {
        GridView gridToolbar = (GridView) findViewById(R.id.toolbar);
        _gridLayout = (LinearLayout) findViewById(R.id.toolbar_panel);
        // Icon order fixes the positions in the switch below: 0 delete, 1 sort, 2 switch view, 3
        // reload, 4 options menu.
        GridToolbarAdapter gridToolbarAdapter = new GridToolbarAdapter(this, new int[] {
                R.drawable.delete, R.drawable.sort, R.drawable.switch_view, R.drawable.reload,
                R.drawable.tool_bar_menu });
        gridToolbar.setAdapter(gridToolbarAdapter);
        gridToolbar.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                switch (position) {
                    case 0:
                        confirmDelete();
                        break;
                    case 1:
                        sort();
                        break;
                    case 2:
                        switchView();
                        break;
                    case 3:
                        reload();
                        break;
                    case 4:
                        openOptionsMenu();
                        break;
                }
            }
        });
    }
    
    private void confirmDelete() {
        // Checkboxes exist only in list mode, so batch delete is refused in the grid with a toast.
        if (!_preferenceMgr.isListMode()) {
            ToastUtil.alertShort(this, R.string.switch_view_to_batch_delete);
        }
        else {
            // Rebuilds _listAppInfo from the map entries that are true; their order follows the
            // map's iteration order, which then sets the order of the uninstalls and of the
            // progress labels.
            Set<Map.Entry<AppInfo, Boolean>> setEntry = AppManager._mapCheckBoxStatus.entrySet();
            _listAppInfo.clear();
            for (Map.Entry<AppInfo, Boolean> data : setEntry) {
                if (data.getValue()) {
                    _listAppInfo.add(data.getKey());
                }
            }
            // With nothing checked only a toast is shown; otherwise ConfirmList opens and its
            // result reaches onActivityResult as REQUEST_CONFIRM.
            if (_listAppInfo.size() == 0) {
                ToastUtil.alertShort(this, R.string.not_select);
            }
            else {
                Intent i = new Intent(this, ConfirmList.class);
                startActivityForResult(i, REQUEST_CONFIRM);
            }
        }
    }

    /**
     * deleteCount is written by the delete thread before it posts START_DELETE;
     * _deleteProgressValue counts finished uninstalls and doubles as the index of the next app to
     * label. Both go back to 0 in deleteSuccess.
     */
    private int deleteCount = 0;
    private int _deleteProgressValue = 0;
    private ProgressDialog _deleteProgress;

    /**
     * Runs when START_DELETE arrives, with _deleteProgressValue at 0, so the first label is the
     * first app; confirmDelete only proceeds with a non-empty list, so index 0 exists. The dialog
     * cannot be cancelled and stays until deleteSuccess.
     */
    private void startDelete() {
        _deleteProgress = new ProgressDialog(this);
        AppInfo appinfo = _listAppInfo.get(_deleteProgressValue);
        String uninstallInfo = getString(R.string.uninstall_one, appinfo.name);
        _deleteProgress.setMessage(uninstallInfo);
        _deleteProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        _deleteProgress.setMax(deleteCount);
        _deleteProgress.setCancelable(false);
        _deleteProgress.show();
    }

    /**
     * 即使卸载失败也收到
     */
    private void deleteOne() {
        // Example with 3 apps: the first DELETE_ONE sets 1 and labels _listAppInfo[1], the second
        // labels [2], and the third reaches 3, equal to deleteCount, and posts DELETE_SUCCESS.
        // Labels follow how many results arrived, not which package finished.
        _deleteProgressValue++;
        _deleteProgress.setProgress(_deleteProgressValue);
        if (deleteCount == _deleteProgressValue) {
            sendMessage(DELETE_SUCCESS);
        }
        else {
            AppInfo appinfo = _listAppInfo.get(_deleteProgressValue);
            String uninstallInfo = getString(R.string.uninstall_one, appinfo.name);
            _deleteProgress.setMessage(uninstallInfo);    
        }
    }

    /**
     * Resets both counters for the next batch, closes the dialog and rebuilds the view with checks
     * cleared, since rows of uninstalled apps may be gone.
     */
    private void deleteSuccess() {
        deleteCount = 0;
        _deleteProgressValue = 0;
        _deleteProgress.setMax(0);
        _deleteProgress.setProgress(0);
        _deleteProgress.cancel();
        LoggerFactory.logger.error(getClass(), "deleteSuccess");
        showView(true);
    }
    
    private void rootDeleteFailed() {
        // Reuses deleteSuccess to close the dialog and reset the counters, then walks the same
        // _listAppInfo, which deleteSuccess leaves intact, through the system uninstall screen.
        deleteSuccess();
        normalBatchDelete();
    }
    
    private void normalBatchDelete() {
        // Removes the head and opens its uninstall screen; onActivityResult calls back here for
        // REQUEST_NORMAL_DELETE whatever the result, so 3 apps give three screens in turn as the
        // list shrinks 3, 2, 1, 0, and an empty list ends the chain.
        if (_listAppInfo.size() > 0) {
            AppInfo info = _listAppInfo.remove(0);
            Uri packageURI = Uri.parse("package:" + info.packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            startActivityForResult(uninstallIntent, REQUEST_NORMAL_DELETE);
        }
    }

    private void batchDelete() {

        Thread deleteThread = new Thread() {
            public void run() {

                LoggerFactory.logger.error(AppListActivity.class, "start to delete");
                // Set before START_DELETE is posted, so the handler reads the full count when it
                // sets the dialog maximum.
                deleteCount = _listAppInfo.size();
                LoggerFactory.logger.error(AppListActivity.class, "size=", deleteCount);
                sendMessage(START_DELETE);

                PackageManager packageManager = getPackageManager();

                try {
                    for (AppInfo info : _listAppInfo) {
                        ApplicationInfo applicationInfo;
                        try {
                            // An app that can no longer be found is counted as done with
                            // DELETE_ONE, so the progress still reaches deleteCount.
                            applicationInfo = getPackageManager().getApplicationInfo(
                                    info.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                        } catch (NameNotFoundException e) {
                            sendMessage(DELETE_ONE);
                            continue;
                        }
                        PackageDeleteObserver observer = new PackageDeleteObserver(info.packageName);
                        // Returns without waiting; the outcome comes back through the observer,
                        // which posts DELETE_ONE.
                        getPackageManager().deletePackage(applicationInfo.packageName, observer, 0);
                    }
                } catch (SecurityException e) {
                    LoggerFactory.logger.error(AppListActivity.class, "SecurityException");
                    sendMessage(ROOT_DELETE_FAILED);
                }
            }
        };

        deleteThread.start();
    }

    /**
     * Binder callback object, one per uninstall; its methods run off the UI thread, so they only
     * touch the database, log and post DELETE_ONE for the handler.
     */
    class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        private final String _packageName;

        PackageDeleteObserver(String packageName) {
            _packageName = packageName;
        }

        /**
         * The host's form names the package, so the entry is removed by name: results may come
         * back together, before the UI thread has advanced _deleteProgressValue.
         */
        @Override
        public void packageDeleted(String packageName, int returnCode) {
            // A row is removed only for DELETE_SUCCEEDED, so a failed app stays in the stored list
            // shown after the batch.
            if (returnCode == PackageManager.DELETE_SUCCEEDED) {
                ApmDBHelper.deleteAppInfo(packageName);
            }
            sendMessage(DELETE_ONE);
        }

        public void packageDeleted(boolean succeeded) {
            // The callback does not name the package, so the entry removed is the one this
            // observer was made for, whatever order the results come back in.
            if (succeeded) {
                ApmDBHelper.deleteAppInfo(_packageName);
                LoggerFactory.logger.error(getClass(), "ApmDBHelper.deleteAppInfo", _packageName);
            }
            sendMessage(DELETE_ONE);
        }
    }

    private void reload() {
        // After confirmation it replays the first-launch path: the progress screen, then a
        // background refill ending in the go button or the failure dialog.
        com.vellevel.aam.util.DialogHelper.showConfirmDialog(this, 
                getString(R.string.confirm_reload), new com.vellevel.aam.util.DialogAction() {
            @Override
            public void doAction() {
                showFirstTimeView();
                LoggerFactory.logger.error(getClass(), "reload");
                initialInBakcground();
            }
        });
    }

    private void about()
    {
        // The rate button opens the market search; OK has no action.
        String about = getString(R.string.app_name) + " " + getString(R.string.version);
        DialogHelper.showButtonDialog(this, about, R.string.about,
                R.string.rate, R.string.ok,
                new DialogAction() {
                    @Override
                    public void doAction() {
                        Uri uri = Uri.parse("market://search?q=pname:com.vellevel.aam");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        AppListActivity.this.startActivity(it);
                    }
                }, null, R.drawable.aam_logo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LoggerFactory.logger.error(getClass(), "onActivityResult", requestCode, resultCode);
        switch (requestCode)
        {
            case REQUEST_CONFIRM:
                // Any result other than RESULT_CANCELED from ConfirmList starts the uninstall
                // thread.
                if (resultCode != RESULT_CANCELED)
                {
                    batchDelete();
                }
                break;
            case REQUEST_NORMAL_DELETE:
                // The result code from the system uninstall screen is ignored, so leaving one
                // screen still moves on to the next app.
                normalBatchDelete();
                break;
        }
    }

}
