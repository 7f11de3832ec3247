/*
 * Runs a remote-control settings popup with two lists: a group list fed by SettingsGroupList and
 * an option list for the currently selected group. showPopup creates or reshows the PopupWindow,
 * rebuilds the option list and starts a ten-second auto-dismiss timer, which every key press or
 * click restarts. D-pad keys use navMode to move between the two lists and to move the selection
 * within one. Enter, center or a click on an option calls applySelectedOption, which dispatches on
 * the group and option titles to save settings through MySettings or to act on the PlayerActivity
 * reached through listener. Selection state lives in static fields, so it outlives any single
 * popup.
 */
package app.player.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.model.ChannelList;

import com.player.activity.PlayerActivity;
import com.player.views.RVListView;
import com.player.xiaochuan.R;

import setting.MySettings;

import standin.ToastUtils;

public class SettingsPopup {

    /**
     * Chooses the starting navMode: true starts on the group list (1) and false on -1. The dismiss
     * listener also uses it to reset navMode.
     */
    public boolean directionForward = true;

    /**
     * Navigation column: 1 means the group list has focus and 0 the option list, while -1 is a
     * start state that the up, down or right key turns into 0. Right raises it by one up to 1, and
     * left lowers it only from 1 to 0. Enter acts only at 0.
     */
    public static int navMode = 1;

    /**
     * Index into the current group's items. The left key resets it to 0, and up and down keep it
     * within 0 to items.size() - 1.
     */
    public static int selectedItem = 0; // 默认选中的选项

    /**
     * Index into groups. Up and down keep it within 0 to groups.size() - 1, and dismissing the
     * popup resets it to 0.
     */
    public static int selectedGroup = 0; // 默认选中的分组

    public Context context;
    /**
     * sponsorView is the content of the full-screen image overlay, menuView holds both lists and
     * receives the keys, and mainView serves only as the anchor passed to showAtLocation.
     */
    public View sponsorView, menuView, mainView; // 弹窗视图
    public ImageView sponsorImage;
    public SettingsGroupList groups;
    public PopupWindow popup; // 弹窗
    public RVListView rightList, leftList;
    public SettingsGroupAdapter rightAdapter;
    public SettingsItemAdapter leftAdapter;
    /**
     * Supplies the current channel, whose URL count is passed to SettingsGroupList.create on every
     * refresh.
     */
    public ChannelList dataSource;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * popup.
     */
    public Handler handler = new Handler();
    public Runnable dismissTask; // 用于10秒自动关闭

    /**
     * Marker type with no methods. applySelectedOption casts listener to
     * PlayerActivity.SettingsCallback to reach its activity, and several branches skip the
     * activity work when listener is null.
     */
    public interface SettingsListener {}

    public SettingsListener listener;

    /**
     * Inflates the views and builds the group list, but not the option list or the PopupWindow.
     * leftAdapter stays null until refreshLeftList runs, and dataSource must already have a
     * current channel.
     */
    public SettingsPopup(Context context, ChannelList dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        LayoutInflater inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(R.layout.layout001d, null);
        menuView = inflater.inflate(R.layout.layout0036, null);
        leftList = menuView.findViewById(R.id.id00a0);
        rightList = menuView.findViewById(R.id.id00a1);

        // 计算文字所需宽度
        TextView textView = new TextView(context);
        // Measures a fixed seven-character sample at the menu text size and gives both lists that
        // width, so the columns scale with ScreenMetrics.textSize rather than with their content.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize);
        String text = "设置选项宽度很";
        int textWidth = (int) textView.getPaint().measureText(text);
        ViewGroup.LayoutParams linearParams = rightList.getLayoutParams();
        linearParams.width = textWidth; // 设置宽度为动态计算的宽度
        rightList.setLayoutParams(linearParams);

        linearParams = leftList.getLayoutParams();
        linearParams.width = textWidth; // 设置宽度为动态计算的宽度
        leftList.setLayoutParams(linearParams);

        sponsorView = inflater.inflate(R.layout.layout0037, null);
        sponsorImage = sponsorView.findViewById(R.id.id0084);
        // createFromPath returns null when sponsor.png in the app's files directory is missing or
        // cannot be decoded, which leaves the ImageView as inflated.
        Drawable drawable = Drawable.createFromPath(context.getFilesDir() + "/sponsor.png");
        if (drawable != null) {
            sponsorImage.setImageDrawable(drawable);
        }

        // 加载分组
        groups = SettingsGroupList.create(dataSource.getCurrentChannel().urls.size());

        // 填充分组列表
        rightAdapter = new SettingsGroupAdapter(context, groups);
        rightList.setAdapter(rightAdapter);

        // Clicking a group selects it and rebuilds the option list for it. It then redraws every
        // group row so both the old and the new selection update, and restarts the timer.
        rightAdapter.clickListener = position -> {
            selectedGroup = position;
            refreshLeftList();
            rightAdapter.notifyDataSetChanged();
            scheduleDismiss();
        };

        // Only ACTION_DOWN events are handled, so each press acts once. Returning false leaves the
        // event unconsumed so it keeps being dispatched.
        menuView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Right moves from -1 to 0, or from 0 to the group list at 1. The selected
                    // rows of both lists are rebound so the highlight follows navMode.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (navMode <= 0) {
                            navMode++;
                            rightAdapter.notifyItemChanged(selectedGroup);
                            leftAdapter.notifyItemChanged(selectedItem);
                        }
                        break;
                    // Left moves from the group list into the option list and restarts at its
                    // first item. From 0 or -1 it does nothing.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (navMode == 1) {
                            navMode--;
                            selectedItem = 0;
                            rightAdapter.notifyItemChanged(selectedGroup);
                            leftAdapter.notifyItemChanged(selectedItem);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // In the option list, up stops at index 0. The old row at selectedItem + 1
                        // and the new row are rebound, and the new row is scrolled into view. For
                        // example, selectedItem 3 becomes 2, and rows 3 and 2 are redrawn.
                        if (navMode <= 0) {
                            navMode = 0;
                            if (selectedItem > 0) {
                                selectedItem = selectedItem - 1;
                                leftAdapter.notifyItemChanged(selectedItem + 1);
                                leftAdapter.notifyItemChanged(selectedItem);
                                leftList.scrollToPosition(selectedItem);
                            }
                        } else if (navMode == 1) {
                            // In the group list, moving up also rebuilds the option list for the
                            // new group, while selectedItem keeps its value.
                            if (selectedGroup > 0) {
                                selectedGroup = selectedGroup - 1;
                                refreshLeftList();
                                rightAdapter.notifyItemChanged(selectedGroup + 1);
                                rightAdapter.notifyItemChanged(selectedGroup);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (navMode <= 0) {
                            navMode = 0;
                            // The bound is the current group's item count minus one, so with 5
                            // items down stops at index 4.
                            if (selectedItem < (groups.get(selectedGroup).items.size() - 1)) {
                                selectedItem = selectedItem + 1;
                                leftAdapter.notifyItemChanged(selectedItem - 1);
                                leftAdapter.notifyItemChanged(selectedItem);
                                leftList.scrollToPosition(selectedItem);
                            }
                        } else if (navMode == 1) {
                            // Down in the group list stops at the last group and rebuilds the
                            // option list for the new one.
                            if (selectedGroup < (groups.size() - 1)) {
                                selectedGroup = selectedGroup + 1;
                                refreshLeftList();
                                rightAdapter.notifyItemChanged(selectedGroup - 1);
                                rightAdapter.notifyItemChanged(selectedGroup);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter or center applies the option only while the option list has focus.
                        // On the group list it does nothing.
                        if (navMode == 0) {
                            applySelectedOption();
                        }
                        break;
                }
                // Any key-down, handled or not, restarts the ten-second timer.
                scheduleDismiss();
            }
            return false;
        });

        leftList.addOnScrollListener(new SettingsItemListener(this));

    }

    /**
     * The task is created once and reused. Later calls remove the pending post before reposting,
     * so only one dismissal is queued. For example, presses at 0 s and 4 s close the popup at 14
     * s. popup must exist when the task runs.
     */
    public final void scheduleDismiss() {
        if (dismissTask == null) {
            dismissTask = () -> popup.dismiss();
        } else {
            handler.removeCallbacks(dismissTask);
        }
        handler.postDelayed(dismissTask, 10000); // 10秒后关闭
    }

    /**
     * Rebuilds groups from the current channel's URL count, then installs a new option adapter for
     * selectedGroup. Its click handler selects the clicked option and applies it. Any exception is
     * printed, and the previous option adapter is left in place.
     */
    public void refreshLeftList() {
        try {
            groups = SettingsGroupList.create(dataSource.getCurrentChannel().urls.size());
            leftAdapter = new SettingsItemAdapter(context, groups.get(selectedGroup));
            leftList.setAdapter(leftAdapter);
            leftAdapter.clickListener = position -> {
                selectedItem = position;
                applySelectedOption();
                scheduleDismiss();
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用选中的选项
     */
    public final void applySelectedOption() {
        // The option text and the group title drive the dispatch. In some groups the index
        // selectedItem is itself the saved value (source, scale, codec, timeout); in others the
        // option text is (category, province). A title not listed here takes no action, and the
        // option list is redrawn at the end so toggled states refresh.
        String optionTitle = groups.get(selectedGroup).items.get(selectedItem);
        String groupTitle = groups.get(selectedGroup).title;

        switch (groupTitle) {
            // The chosen index becomes the static ChannelList.sourceIndex before the activity
            // switches source. Without a listener, nothing changes.
            case "线路选择":
                if (listener != null) {
                    ChannelList.sourceIndex = selectedItem;
                    PlayerActivity.switchSource(((PlayerActivity.SettingsCallback) listener).activity);
                }
                break;

            // The scale index is saved even without a listener. It is then applied to the window
            // player if that is showing, otherwise to the main player.
            case "画面比例":
                MySettings.get().saveScreenScale(selectedItem);
                if (listener != null) {
                    PlayerActivity activity = ((PlayerActivity.SettingsCallback) listener).activity;
                    if (activity.windowVideoView.isShown()) {
                        activity.windowVideoView.setScreenScale(selectedItem);
                    } else {
                        activity.videoView.setScreenScale(selectedItem);
                    }
                }
                break;

            // After the codec index is saved, the window player is stopped if it is showing and
            // playback is restarted so the new codec is used.
            case "解码方式":
                MySettings.get().saveMediaCodec(selectedItem);
                if (listener != null) {
                    PlayerActivity activity = ((PlayerActivity.SettingsCallback) listener).activity;
                    if (activity.windowVideoView.isShown()) {
                        activity.windowVideoView.stopPlayback();
                    }
                    activity.restartPlayback();
                }
                break;

            // The option text names a category. Its hidden flag is toggled and the toast reports
            // the new state. The static PlayerActivity.channelList is then rebuilt from the
            // activity's channelData and the list is reloaded.
            case "频道管理":
                MySettings.get().toggleHideCategory(optionTitle);
                if (MySettings.get().isCategoryHide(optionTitle)) {
                    ToastUtils.show(optionTitle + "已隐藏!");
                } else {
                    ToastUtils.show(optionTitle + "已恢复显示!");
                }
                if (listener != null) {
                    PlayerActivity activity = ((PlayerActivity.SettingsCallback) listener).activity;
                    PlayerActivity.channelList = new ChannelList(activity.channelData);
                    activity.reloadChannelList();
                }

                break;
            // Only the timeout index is saved here; no activity call follows.
            case "超时换源":
                MySettings.get().saveTimeOut(selectedItem);
                break;

            case "省份选择":
                MySettings.get().saveProvince(optionTitle);
                break;

            // Indexes 0 to 3 each call their own interface selector, and any other index does
            // nothing.
            case "接口设置":
                if (listener != null) {
                    PlayerActivity activity = ((PlayerActivity.SettingsCallback) listener).activity;
                    if (selectedItem == 0) {
                        PlayerActivity.selectFirstInterface(activity);
                    } else if (selectedItem == 1) {
                        PlayerActivity.selectSecondInterface(activity);
                    } else if (selectedItem == 2) {
                        PlayerActivity.selectThirdInterface(activity);
                    } else if (selectedItem == 3) {
                        PlayerActivity.selectFourthInterface(activity);
                    }
                }
                break;

            // Each option here is matched by its text, toggles one setting and shows a toast
            // naming the new state.
            case "显示设置":
                switch (optionTitle) {
                    case "列表EPG":
                        MySettings.get().toggleShowEpgList();
                        ToastUtils.show(MySettings.get().isShowEpgList() ? "已显示节目EPG列表" : "已关闭节目EPG列表");
                        break;
                    case "传统列表":
                        MySettings.get().toggleListStyle();
                        ToastUtils.show(MySettings.get().isShiJiListStyle() ? "已切换至传统节目列表风格" : "已切换至骆驼节目列表风格");
                        break;

                    case "显示时间":
                        MySettings.get().toggleShowTime();
                        ToastUtils.show(MySettings.get().isShowTime() ? "已显示当前时间" : "已关闭时间显示");
                        break;

                    case "显示网速":
                        MySettings.get().toggleShowNetSpeed();
                        ToastUtils.show(MySettings.get().isShowNetSpeed() ? "已显示当前网速" : "已关闭网速显示");
                        break;

                    case "护眼模式":
                        MySettings.get().toggleEyeProtectMode();
                        ToastUtils.show(MySettings.get().isEyeProtectMode() ? "护眼模式已开启" : "护眼模式已关闭");
                        break;

                    case "隐藏序号":
                        MySettings.get().toggleHideChannelNum();
                        ToastUtils.show(MySettings.get().isChannelNumHide() ? "节目序号已隐藏" : "节目序号已显示");
                        break;

                    case "窗口播放":
                        PlayerActivity.enterWindowMode(((PlayerActivity.SettingsCallback) listener).activity);
                        break;

                    case "赞赏青木":
                        // The image is reloaded from disk on each selection, so a file written
                        // after construction is picked up. The overlay fills the screen over black
                        // with alpha 191 of 255, about 75 percent, and the settings popup is
                        // closed behind it.
                        Drawable drawable = Drawable.createFromPath(context.getFilesDir() + "/sponsor.png");
                        if (drawable != null) {
                            sponsorImage.setImageDrawable(drawable);
                        }
                        PopupWindow sponsor = new PopupWindow(sponsorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ColorDrawable colorDrawable = new ColorDrawable(Color.argb(191, 0, 0, 0));
                        sponsor.setBackgroundDrawable(colorDrawable);
                        sponsor.setFocusable(true); // 让弹窗获取焦点
                        sponsor.setOutsideTouchable(true); // 点击外部关闭弹窗
                        sponsor.update();

                        // 显示弹窗
                        sponsor.showAtLocation(mainView, Gravity.START, 0, 0);
                        popup.dismiss();
                        break;
                }
                break;

            // As in the display group, each option toggles one setting and reports it in a toast.
            case "偏好设置":
                switch (optionTitle) {
                    case "换台反转":
                        MySettings.get().toggleSwitchStyle();
                        ToastUtils.show(MySettings.get().isReverseSwitchStyle() ? "已反转换台模式" : "已切换至传统换台模式");
                        break;
                    case "开机自启":
                        MySettings.get().toggleStartAtPowerOn();
                        ToastUtils.show(MySettings.get().isStartAtPowerOn() ? "开机自启已启用" : "开机自启已停用");
                        break;
                    case "跨选分类":
                        MySettings.get().toggleSwitchChannelInAll();
                        ToastUtils.show(MySettings.get().isSwitchChannelInAll() ? "跨选分类已开启" : "跨选分类已关闭");
                        break;
                    case "记忆多源":
                        MySettings.get().toggleRememberURLIndex();
                        ToastUtils.show(MySettings.get().isRememberURLIndex() ? "记忆多源已开启" : "记忆多源已关闭");
                        break;
                    case "记忆进度":
                        MySettings.get().toggleRememberPlay();
                        ToastUtils.show(MySettings.get().isRememberPlay() ? "记忆播放已开启" : "记忆播放已关闭");
                        break;
                    // Turning Web upload on starts it at once through the activity when a listener
                    // is set. Turning it off only shows a toast.
                    case "开启传源":
                        MySettings.get().toggleUseWebDiy();
                        if (MySettings.get().isUseWebDiy()) {
                            if (listener != null) {
                                PlayerActivity.startWebDiy(((PlayerActivity.SettingsCallback) listener).activity);
                            }
                            ToastUtils.show("Web传源已开启");
                        } else {
                            ToastUtils.show("Web传源已关闭，需重启才能生效");
                        }
                        break;
                    case "开启时移":
                        MySettings.get().toggleSeekBackOn();
                        ToastUtils.show(MySettings.get().isSeekBackOn() ? "已开启时移功能，仅支持PLTV" : "时移已关闭");
                        break;
                    case "玩转原力":
                        MySettings.get().toggleUseP2p();
                        if (MySettings.get().isUseP2P()) {
                            if (listener != null) {
                                PlayerActivity.startP2p(((PlayerActivity.SettingsCallback) listener).activity);
                            }
                            ToastUtils.show("P2P原力已开启");
                        } else {
                            ToastUtils.show("P2P原力已关闭，需重启才能生效");
                        }
                        break;
                    case "快速退出":
                        MySettings.get().toggleExitStyle();
                        ToastUtils.show(MySettings.get().isQuickExitStyle() ? "已切换至快速退出模式" : "已切换至窗口退出模式");
                        break;
                }
                break;
        }

        // 刷新选项列表
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * The first call builds the PopupWindow at content width and full height and installs the
     * dismiss listener; later calls reuse it. Either way, navMode is reset from directionForward,
     * the option list is rebuilt, menuView gets focus so its key listener fires, and the timer
     * starts.
     */
    public void showPopup() {
        if (popup == null) { // 创建弹窗
            popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            popup.setBackgroundDrawable(colorDrawable);
            popup.setFocusable(true); // 让弹窗获取焦点
            popup.setOutsideTouchable(true); // 点击外部关闭弹窗
            popup.update();
            // On any dismissal the pending timer is cancelled and the selection returns to the
            // first group. selectedItem keeps its value.
            popup.setOnDismissListener(() -> {
                handler.removeCallbacks(dismissTask);
                navMode = directionForward ? 1 : -1;
                selectedGroup = 0;
                rightAdapter.notifyDataSetChanged();
            });
            popup.showAtLocation(mainView, Gravity.END, 0, 0);
        } else {
            popup.showAtLocation(menuView, Gravity.END, 0, 0);
        }

        if (directionForward) {
            navMode = 1;
        } else {
            navMode = -1;
        }

        // Rebuilding here also picks up any change in the current channel's URL count since the
        // last show.
        refreshLeftList();
        rightAdapter.notifyItemChanged(selectedGroup);
        menuView.requestFocus();
        scheduleDismiss();
    }
}
