/*
 * Builds the nine groups of the settings popup in a fixed order, mostly from fixed option titles.
 * Only the route group and the category group depend on state: the number of addresses of the
 * current channel and the group names in PlayerActivity.channelData.
 */
package app.player.menu;

import app.player.model.ChannelGroup;

import com.player.activity.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of the settings popup, with the option titles that SettingsPopup.applySelectedOption
 * switches on.
 */
public class SettingsGroupList extends ArrayList<SettingsGroup> {

    /** urlCount is the number of addresses of the current channel, one route each. */
    public static SettingsGroupList create(int urlCount) {
        SettingsGroupList groups = new SettingsGroupList();
        List<String> routes = new ArrayList<>();
        // Routes are numbered from 1, so urlCount 3 gives three titles ending in 1, 2 and 3.
        // urlCount 0 gives an empty group.
        for (int i = 1; i <= urlCount; i++) {
            routes.add("线路" + i);
        }
        groups.add(new SettingsGroup("线路选择", routes));
        // List.of gives lists that cannot be changed; only the route and category lists are
        // mutable.
        groups.add(new SettingsGroup("画面比例", List.of("原始比例", "16:9", "4:3", "全屏拉伸")));
        // One per CodecPrefs choice, 0 to 6.
        groups.add(new SettingsGroup("解码方式", List.of("系统软解", "系统硬解", "解码器一", "解码器二", "解码器三", "解码器四", "解码器五")));
        List<String> categories = new ArrayList<>();
        // Reads the raw channel data, hidden groups included, so a hidden category stays listed
        // and can be shown again. channelData must already be set.
        for (ChannelGroup group : PlayerActivity.channelData) {
            categories.add(group.name);
        }
        groups.add(new SettingsGroup("频道管理", categories));
        groups.add(new SettingsGroup("超时换源", List.of("5秒", "10秒", "15秒", "30秒")));
        groups.add(new SettingsGroup("省份选择", List.of("北京", "上海", "广东", "四川")));
        groups.add(new SettingsGroup("接口设置", List.of("接口一", "接口二", "接口三", "接口四")));
        groups.add(new SettingsGroup("显示设置", List.of("列表EPG", "传统列表", "显示时间", "显示网速", "护眼模式", "隐藏序号", "窗口播放", "赞赏青木")));
        groups.add(new SettingsGroup("偏好设置", List.of("换台反转", "开机自启", "跨选分类", "记忆多源", "记忆进度", "开启传源", "开启时移", "玩转原力", "快速退出")));
        return groups;
    }
}
