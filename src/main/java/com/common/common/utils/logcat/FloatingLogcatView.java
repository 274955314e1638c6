/*
 * Shows a draggable debug button over an Activity's content and, when the button is tapped, a
 * panel that streams logcat lines from LogcatManager into a RecyclerView. attach measures the
 * screen, restores the saved button position and adds the button; detach stops recording and
 * removes both views. Touches, panel controls and the LogcatManager listener post messages to one
 * Handler, so view changes and list updates run on the looper of the thread that built this
 * object. Lines are kept in logLines, which the adapter also uses. Every append re-applies the
 * button and panel positions, and that is how a drag moves them.
 */
package com.common.common.utils.logcat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.LogUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FloatingLogcatView {

    private static String logTag = "LogcatView";

    /**
     * Message codes read by LogcatHandler. MSG_START_RECORD and MSG_STOP_RECORD are also passed to
     * updateRecordState to pick the state to apply.
     */
    private static final int MSG_HIDE_LOG_VIEW = 1;
    private static final int MSG_SHOW_LOG_VIEW = 2;
    private static final int MSG_UPDATE_LAYOUT = 3;
    private static final int MSG_TOGGLE_LOG_VIEW = 4;
    private static final int MSG_APPEND_LOG = 5;
    private static final int MSG_START_RECORD = 6;
    private static final int MSG_STOP_RECORD = 7;
    private static final int MSG_SAVE_LOG = 8;
    private static final int MSG_SCROLL_TO_END = 9;

    /**
     * Holds the outer view only weakly, so queued messages do not keep it alive. A message that
     * arrives after the view is collected is dropped.
     */
    private static class LogcatHandler extends Handler {
        private WeakReference<FloatingLogcatView> outerRef;

        public LogcatHandler(FloatingLogcatView outer) {
            super();
            this.outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatingLogcatView outer = outerRef.get();
            if (outer == null) return;
            switch (msg.what) {
                case MSG_HIDE_LOG_VIEW:
                    outer.hideLogView();
                    break;
                case MSG_SHOW_LOG_VIEW:
                    outer.showLogView();
                    break;
                case MSG_UPDATE_LAYOUT: {
                    // appendLog skips an empty line, so this case only re-applies the layout
                    // positions after a drag.
                    outer.appendLog("");
                }
                break;
                case MSG_TOGGLE_LOG_VIEW: {
                    outer.toggleLogView();
                }
                break;
                case MSG_APPEND_LOG: {
                    outer.appendLog((String) msg.obj);
                }
                break;
                case MSG_START_RECORD: {
                    // The restarted logcat gives every line again, so the list starts empty.
                    outer.clearLogLines();
                    outer.startRecord();
                }
                break;
                case MSG_STOP_RECORD:
                    outer.stopRecord();
                    break;
                case MSG_SAVE_LOG:
                    outer.saveLog();
                    break;
                case MSG_SCROLL_TO_END:
                    outer.scrollToEnd();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Created during construction, so messages run on that thread's looper. Its cases touch views,
     * so that looper must be the UI thread's.
     */
    private Handler handler = new LogcatHandler(this);

    private ImageView floatButton;
    private TextView titleTextView;
    private ImageView clearButton;
    private Button shareButton;
    private CheckBox recordCheckBox;
    private Spinner levelSpinner;
    private Spinner tagSpinner;
    private EditText filterEditText;
    private RecyclerView recyclerView;
    private Button scrollButton;

    /**
     * Also the adapter's data. appendLog and clearLogLines change it, and each change is followed
     * by a notify.
     */
    private List<String> logLines = new ArrayList<>();
    private LogcatAdapter logAdapter;

    private LinearLayout logView;
    private WindowManager windowManager;

    /**
     * Raw screen coordinates of the last touch event. They are used to tell a tap from a drag and
     * to ignore moves that change nothing.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Top margin of the log panel. It sits just below the button when the panel fits there, and
     * otherwise ends just above the button.
     */
    private int logViewY;
    private int buttonX;//float button x
    private int buttonY;//float button y
    private int touchSlop;
    private int screenWidth;
    /**
     * Display height less the status bar. It is the lower bound used when clamping the button
     * vertically.
     */
    private int screenHeight;
    private int statusBarHeight;
    private int logViewHeight;
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Where the finger landed inside the button. Subtracting it during a drag keeps the button
     * from jumping so its corner sits under the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    private int touchDownTime;

    private boolean recording = false;
    /**
     * True while the list follows new lines. Scrolling up clears it; scrollToEnd and startRecord
     * set it again.
     */
    private boolean autoScroll = true;

    private boolean logViewShown;

    /**
     * A spinner position indexes this array, and the chosen name is passed to
     * LogcatManager.setLevel.
     */
    private String[] levelNames = {"Verbose", "Debug", "Info", "Warn", "Error"};
    /**
     * The first entry means all logs, and the filter's text watcher turns it into an empty filter.
     * Every other entry becomes the tag filter text.
     */
    private String[] tagNames = {"全日志", "PayManager", "DAU-DEBUG", "StatisticHelper", "Unity", "jswrapper", "Login"};

    private Context context;

    public FloatingLogcatView(Context context) {
        this.context = context;
    }

    public void attach() {
        // Must run first: showFloatButton sizes and places the button from these values.
        initDimensions();
        showFloatButton();
    }

    public void detach() {
        // LogcatManager is stopped before the views go. The panel object is detached but kept.
        stopRecord();
        recording = false;
        hideLogView();
        removeFloatButton();
    }

    private void removeFloatButton() {
        if (floatButton != null) {
            ViewGroup vg = (ViewGroup) floatButton.getParent();
            if (vg != null) {
                vg.removeView(floatButton);
            }
            // Clearing the field makes the next showFloatButton build a new button.
            floatButton = null;
        }
    }

    /**
     * Only detaches the panel. Its views, listeners and lines stay, so showLogView can add the
     * same panel back.
     */
    private void hideLogView() {
        log("hideLogView");
        if (logView != null) {
            ViewGroup vg = (ViewGroup) logView.getParent();
            if (vg != null) {
                vg.removeView(logView);
            }
        }
        logViewShown = false;
    }

    private void initDimensions() {
        // If the platform has no such resource, the id is 0 and statusBarHeight stays 0.
        int status_bar_height_id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (status_bar_height_id > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(status_bar_height_id);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight() - statusBarHeight;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        buttonWidth = CommonUtil.dip2px(context, 60);
        buttonHeight = CommonUtil.dip2px(context, 60);
        logViewHeight = CommonUtil.dip2px(context, 400);
        // Restores the last dragged position, or 100,100 pixels if none has been saved.
        buttonX = SharedPreferencesUtil.getInstance().getInt(context, "logcat_button_x", 100);
        buttonY = SharedPreferencesUtil.getInstance().getInt(context, "logcat_button_y", 100);
        // Example: screenHeight 2000, button 180, panel 1200. With buttonY 100, 2000-100-180=1720
        // leaves room, so logViewY=280. With buttonY 1500 only 320 is left, so
        // logViewY=1500-1200=300.
        if (screenHeight - buttonY - buttonHeight < logViewHeight) {
            // log view should display above floating button
            logViewY = buttonY - logViewHeight;
        } else {
            // log view should display below floating button
            logViewY = buttonY + buttonHeight;
        }

        log("statusBarHeight:" + statusBarHeight);
        log("buttonX:" + buttonX + ",buttonY:" + buttonY);
        log("buttonWidth:" + buttonWidth + ",buttonHeight:" + buttonHeight);
        log("logViewY:" + logViewY + ",logViewHeight:" + logViewHeight);
    }

    private void savePosition() {
        log("savePosition---buttonX:" + buttonX + ",buttonY:" + buttonY);
        SharedPreferencesUtil.getInstance().setInt(context, "logcat_button_x", buttonX);
        SharedPreferencesUtil.getInstance().setInt(context, "logcat_button_y", buttonY);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showFloatButton() {
        titleTextView = new TextView(context);
        titleTextView.setText("日志调试");
        titleTextView.setTextColor(Color.RED);
        titleTextView.setBackgroundColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER);

        // Removing an earlier button stops repeated attach calls from stacking buttons.
        if (floatButton != null) {
            ViewGroup vg = (ViewGroup) floatButton.getParent();
            if (vg != null) {
                vg.removeView(floatButton);
            }
        }
        floatButton = new ImageView(context);
        floatButton.setImageResource(CtUrlHelper.getIdByName("drawable", "logcat_logo"));
        // addContentView puts the view in the Activity's content FrameLayout, where the margins
        // act as absolute x and y. The context must therefore be an Activity.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
        p.leftMargin = buttonX;
        p.topMargin = buttonY;
        ((Activity) context).addContentView(floatButton, p);
        floatButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "DefaultLocale"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The int cast truncates the clock. The difference of two truncated values
                        // is still the small elapsed time, because int subtraction wraps.
                        touchDownTime = (int) System.currentTimeMillis();
                        lastRawX = (int) event.getRawX();
                        lastRawY = (int) event.getRawY();
                        touchOffsetX = lastRawX - buttonX;
                        touchOffsetY = lastRawY - buttonY;
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        // A tap is a press under 200 ms that moves less than touchSlop on both
                        // axes. For example, 8 px of movement with a slop of 24 counts as a tap.
                        // The position is saved on every release, whether it was a tap or a drag.
                        if ((int) System.currentTimeMillis() - touchDownTime < 200 && Math.abs(event.getRawX() - lastRawX) < touchSlop && Math.abs(event.getRawY() - lastRawY) < touchSlop) {//click
                            handler.sendEmptyMessage(MSG_TOGGLE_LOG_VIEW);
                        }
                        savePosition();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        // Move events with no change in either coordinate are ignored.
                        if (Math.abs(event.getRawX() - lastRawX) > 0 || Math.abs(event.getRawY() - lastRawY) > 0) {
                            buttonX = (int) (event.getRawX() - touchOffsetX);
                            buttonY = (int) (event.getRawY() - touchOffsetY);
                            // Clamps the button to the screen. With screenWidth 1080, width 180,
                            // raw x 1050 and offset 30, buttonX=1020; 1020+180 is over 1080, so
                            // buttonX becomes 900.
                            if (buttonX < 0) {
                                buttonX = 0;
                            } else if ((buttonX + buttonWidth) > screenWidth) {
                                buttonX = screenWidth - buttonWidth;
                            }
                            if (buttonY < 0) {
                                buttonY = 0;
                            } else if ((buttonY + buttonHeight) > screenHeight) {
                                buttonY = screenHeight - buttonHeight;
                            }
                            // Same above-or-below rule as initDimensions, recomputed for the new
                            // position.
                            if (screenHeight - buttonY - buttonHeight < logViewHeight) {
                                // log view should display above floating button
                                logViewY = buttonY - logViewHeight;
                            } else {
                                // log view should display below floating button
                                logViewY = buttonY + buttonHeight;
                            }
                            lastRawX = (int) event.getRawX();
                            lastRawY = (int) event.getRawY();
                            // The new positions are applied through the handler, as an empty
                            // append.
                            handler.sendEmptyMessage(MSG_UPDATE_LAYOUT);
                        }
                    }
                    break;
                }
                return true;
            }
        });
    }

    /**
     * Scrolls to the last line now and sets the flag, so later lines keep it at the end.
     */
    private void scrollToEnd() {
        log("scrollToEnd");
        autoScroll = true;
        recyclerView.scrollToPosition(logAdapter.getItemCount() - 1);
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showLogView() {
        log("showLogView");
        // Reuses the built panel. It is detached and added again, so its top margin follows the
        // button's latest position.
        if (logView != null) {
            ViewGroup vg = (ViewGroup) logView.getParent();
            if (vg != null) {
                vg.removeView(logView);
            }
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logViewHeight);
            p.leftMargin = 0;
            p.topMargin = logViewY;
            logView.setLayoutParams(p);
            ((Activity) context).addContentView(logView, p);
        } else {
            // First show: inflates the panel by resource name and wires each control once. These
            // listeners last across later hide and show cycles.
            logView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(CtUrlHelper.getIdByName("layout", "layout_logcat"), null, false);
            int recycleViewId = CtUrlHelper.getIdByName("id", "recyclerView");
            recyclerView = logView.findViewById(recycleViewId);
            logAdapter = new LogcatAdapter(context, logLines);
            recyclerView.setAdapter(logAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            logView.setGravity(Gravity.CENTER);

            // Touching the list drops focus from the filter box and hides the keyboard. Returning
            // false lets the list still scroll.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    filterEditText.clearFocus();
                    hideKeyboard(filterEditText);
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Any upward scroll stops auto-follow, so new lines no longer pull the view
                    // back to the bottom.
                    if (dy < 0) {
                        autoScroll = false;
                    }
                }
            });

            int iStart = CtUrlHelper.getIdByName("id", "start");
            int iShare = CtUrlHelper.getIdByName("id", "share");
            int iLevel = CtUrlHelper.getIdByName("id", "level");
            int iTag = CtUrlHelper.getIdByName("id", "tag");

            int iClose = CtUrlHelper.getIdByName("id", "close");
            int iFilter = CtUrlHelper.getIdByName("id", "filter");
            int iScroll = CtUrlHelper.getIdByName("id", "scroll");

            recordCheckBox = logView.findViewById(iStart);
            levelSpinner = logView.findViewById(iLevel);
            tagSpinner = logView.findViewById(iTag);
            clearButton = logView.findViewById(iClose);
            shareButton = logView.findViewById(iShare);
            scrollButton = logView.findViewById(iScroll);
            filterEditText = logView.findViewById(iFilter);

            recordCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the handler; on start it also empties the list before
                    // recording.
                    if (recording == false) {
                        handler.sendEmptyMessage(MSG_START_RECORD);
                    } else {
                        handler.sendEmptyMessage(MSG_STOP_RECORD);
                    }
                }
            });

            int levelViewId = CtUrlHelper.getIdByName("layout", "layout_logcat_level_view");
            int listId = CtUrlHelper.getIdByName("layout", "layout_logcat_level_list");
            ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(context, levelViewId, levelNames);
            levelAdapter.setDropDownViewResource(listId);
            levelSpinner.setAdapter(levelAdapter);
            levelSpinner.setDropDownVerticalOffset(5);
            levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    log("onItemSelected---position:" + position);
                    // A level change restarts logcat with an empty list. A Spinner also reports
                    // its initial selection, so this runs once when the panel is first shown.
                    LogcatManager.getInstance(context).setLevel(levelNames[position]);
                    stopRecord();
                    clearLogLines();
                    startRecord();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    log("onNothingSelected");
                }
            });

            filterEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The clear button is visible only while the filter box has focus.
                    if (hasFocus) {
                        filterEditText.setHint("");
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        filterEditText.setHint("筛选tag");
                        clearButton.setVisibility(View.GONE);
                    }
                }
            });

            filterEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The first tag entry writes its label here, and it is cleared to an empty
                    // filter. Clearing edits s, which runs this watcher again with empty text
                    // before the outer call goes on, so recording restarts twice.
                    if ("全日志".equals(s.toString())) {
                        s.clear();
                    }
                    // Every edit, including each typed character, sets the filter and restarts
                    // recording with an empty list.
                    LogcatManager.getInstance(context).setTagFilter(s.toString());
                    stopRecord();
                    clearLogLines();
                    startRecord();
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text also fires the watcher, which resets the filter and
                    // restarts recording.
                    filterEditText.clearFocus();
                    hideKeyboard(filterEditText);
                    filterEditText.setText("");
                }
            });

            int tagViewId = CtUrlHelper.getIdByName("layout", "layout_logcat_tag_view");
            ArrayAdapter<String> tagAdapter = new ArrayAdapter<String>(context, tagViewId, tagNames);
            // The tag spinner reuses the level spinner's drop-down layout.
            tagAdapter.setDropDownViewResource(listId);
            tagSpinner.setAdapter(tagAdapter);
            tagSpinner.setDropDownVerticalOffset(5);
            tagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    log("onItemSelected---position:" + position);
                    // Only writes the tag into the filter box; the text watcher applies the filter
                    // and restarts recording.
                    filterEditText.setText(tagNames[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    log("onNothingSelected");
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both messages are queued in order, so logcat is stopped before LogcatManager
                    // saves.
                    handler.sendEmptyMessage(MSG_STOP_RECORD);//stop
                    handler.sendEmptyMessage(MSG_SAVE_LOG);

                }

            });

            scrollButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the list already follows the end, only a toast appears, saying the log is
                    // already at the bottom.
                    if (autoScroll) {
                        ToastUtil.getInstance().showToast("日志已经滚动到底部");
                        return;
                    }
                    handler.sendEmptyMessage(MSG_SCROLL_TO_END);
                }
            });

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logViewHeight);
            // First placement uses the same top margin as later re-adds.
            p.topMargin = logViewY;
            p.leftMargin = 0;
            ((Activity) context).addContentView(logView, p);
        }

        logViewShown = true;
    }

    /**
     * The state is set before logcat starts, so lines pass appendLog's recording check. Each line
     * is posted as a message, so appendLog runs on the handler's thread, whichever thread calls
     * the listener.
     */
    private void startRecord() {
        log("startRecord");
        updateRecordState(MSG_START_RECORD);
        LogcatManager.getInstance(context).start(new LogcatManager.LogLineListener() {
            @Override
            public void onLogLine(String s) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_APPEND_LOG;
                msg.obj = s;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 只使用UI线程更新UI
     */
    private void updateRecordState(int state) {
        switch (state) {
            case MSG_START_RECORD:
                recording = true;
                recordCheckBox.setChecked(false);
                autoScroll = true;/*清除日志后强制滚动到底部。*/
                break;
            case MSG_STOP_RECORD:
                recording = false;
                // Only the stop path checks for null, because detach can stop before the panel
                // exists. The start path is reached only from panel controls, after they are
                // bound.
                if (recordCheckBox != null) {
                    recordCheckBox.setChecked(true);
                }
                break;
        }
    }

    private void saveLog() {
        log("saveLog");
        LogcatManager.getInstance(context).saveLog();
    }

    private void log(String msg) {
        LogUtil.log(logTag, msg);
    }

    private void toggleLogView() {
        // Posts the change instead of applying it, so showing or hiding runs in its own handler
        // turn.
        log("click");
        if (logViewShown) {
            handler.sendEmptyMessage(MSG_HIDE_LOG_VIEW);
        } else {
            handler.sendEmptyMessage(MSG_SHOW_LOG_VIEW);
        }
    }

    private void stopRecord() {
        log("stopRecord");
        updateRecordState(MSG_STOP_RECORD);
        LogcatManager.getInstance(context).stop();
    }

    private void clearLogLines() {
        // Does nothing until the panel is built, since logAdapter is null before then.
        if (logLines != null && logAdapter != null) {
            logLines.clear();
            logAdapter.notifyDataSetChanged();
        }
    }
    private void appendLog(String line) {
        // A line is kept only while recording and only if it is non-empty, so lines posted after a
        // stop are dropped. The same call then re-applies both positions.
        if (!TextUtils.isEmpty(line) && recording) {
            logLines.add(line);
        }


        if (floatButton != null) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
            p.leftMargin = buttonX;
            p.topMargin = buttonY;
            floatButton.setLayoutParams(p);
        }

        if (logView != null) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, logViewHeight);
            p.leftMargin = 0;
            p.topMargin = logViewY;
            logView.setLayoutParams(p);

            // Rebinds the whole list on each call. With auto-follow on, the last item comes into
            // view: 250 lines scroll to position 249.
            logAdapter.notifyDataSetChanged();
            if (autoScroll) {
                recyclerView.scrollToPosition(logAdapter.getItemCount() - 1);
            }
        }
    }
}
