/*
 * Holds remote configuration fields that Gson fills from snake_case JSON keys, most of them raw
 * JSON strings kept as received. Five of those strings are JSON objects of named URLs: each URL
 * getter names a key, a per-group helper picks the field, and getConfig parses that field again on
 * every call, returning the value or "" on any failure. Other getters return their JSON strings
 * unparsed for callers to read. Web rewrite rules merge a built-in list with remote rules parsed
 * by GsonUtils, and the merged list is cached in mRewriteRules after it is first built from remote
 * data.
 */
package com.norrano.app.remote.config.api.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norrano.icare.base.config.RewriteRule;
import com.norrano.icare.signal.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteConfigResp implements Serializable {

    /**
     * Each *_entry_urls / *_entrys field holds a JSON object from the payload; it is not parsed
     * when stored but on every lookup by getConfig, keyed by the name the URL getter passes.
     */
    @SerializedName("app_culture_entry_urls_multiple")
    private String appCultureEntryUrlsMultiple;
    @SerializedName("app_health_entry_urls_multiple")
    private String appHealthEntryUrlsMultiple;
    @SerializedName("app_web_entrys_multiple")
    private String appWebEntrysMultiple;
    @SerializedName("app_welfare_entry_urls_multiple")
    private String appWelfareEntryUrlsMultiple;
    /**
     * Unlike the other culture field, this one is never looked up by key; getCultureZaStudyEntires
     * returns it whole.
     */
    @SerializedName("app_culture_study_entires_multiple")
    private String appCultureStudyEntires;
    @SerializedName("app_user_entry_urls_multiple")
    private String appUserEntryUrlsMultiple;
    @SerializedName("culture_index_menu_tags")
    private String cultureIndexMenuTags;
    @SerializedName("culture_index_care_card_url")
    private String cultureIndexCareCardUrl;
    @SerializedName("culture_index_care_send_url")
    private String cultureIndexCareSendUrl;
    @SerializedName("app_redirect_native_urls")
    private String appRedirectNativeUrls;

    /**
     * Raw JSON list of remote rules; getWebRewriteRules parses it with GsonUtils into RewriteRule
     * objects and appends them after the built-in defaults.
     */
    @SerializedName("app_rewrite_rules_objects_multiple")
    private String appRewriteRules;

    /**
     * Starts as an empty string rather than null, so getCountDownJson returns "" on a constructed
     * instance whose key was never filled.
     */
    @SerializedName("app_index_timecountdown_multiple")
    private String countDownJson = "";

    /**
     * Returned raw by getZalifeSwitchJson; this and the three fields after it are never parsed in
     * this class, only passed through getters and setters.
     */
    @SerializedName("app_minofen_art_values_multiple")
    private String zalifeSwitchJson;

    @SerializedName("app_za_life_zaway_entry_multiple")
    private String zalifeZawayEntryListJson;

    @SerializedName("app_za_life_zaway_party_multiple")
    private String zaLifeZawayPartyTimeJson;

    @SerializedName("app_za_life_user_learn_multiple")
    private String zalifeUsrLearnJson;

    /**
     * Cache for getWebRewriteRules: null until remote rules are present and the merge has run
     * once, then reused by every later call. It has no SerializedName, so Gson maps it under its
     * own field name.
     */
    List<RewriteRule> mRewriteRules;

    public String getAppRedirectNativeUrls() {
        return appRedirectNativeUrls;
    }

    public String getAppCultureEntryUrlsMultiple() {
        return appCultureEntryUrlsMultiple;
    }

    public void setAppCultureEntryUrlsMultiple(String appCultureEntryUrlsMultiple) {
        this.appCultureEntryUrlsMultiple = appCultureEntryUrlsMultiple;
    }

    public String getAppWelfareEntryUrlsMultiple() {
        return appWelfareEntryUrlsMultiple;
    }

    public void setAppWelfareEntryUrlsMultiple(String appWelfareEntryUrlsMultiple) {
        this.appWelfareEntryUrlsMultiple = appWelfareEntryUrlsMultiple;
    }

    public String getAppHealthEntryUrlsMultiple() {
        return appHealthEntryUrlsMultiple;
    }

    public void setAppHealthEntryUrlsMultiple(String appHealthEntryUrlsMultiple) {
        this.appHealthEntryUrlsMultiple = appHealthEntryUrlsMultiple;
    }

    public String getAppWebEntrysMultiple() {
        return appWebEntrysMultiple;
    }

    public void setAppWebEntrysMultiple(String appWebEntrysMultiple) {
        this.appWebEntrysMultiple = appWebEntrysMultiple;
    }

    /**
     * No SerializedName here, so Gson reads and writes this field under its own name,
     * mine_top_background_image.
     */
    private String mine_top_background_image;

    public String getMine_top_background_image() {
        return mine_top_background_image;
    }

    public void setMine_top_background_image(String mine_top_background_image) {
        this.mine_top_background_image = mine_top_background_image;
    }

    public String getCultureIndexMenuTags() {
        return cultureIndexMenuTags;
    }

    public void setCultureIndexMenuTags(String cultureIndexMenuTags) {
        this.cultureIndexMenuTags = cultureIndexMenuTags;
    }

    public String getCultureIndexCareCardUrl() {
        return cultureIndexCareCardUrl;
    }

    public void setCultureIndexCareCardUrl(String cultureIndexCareCardUrl) {
        this.cultureIndexCareCardUrl = cultureIndexCareCardUrl;
    }

    public String getCultureIndexCareSendUrl() {
        return cultureIndexCareSendUrl;
    }

    public void setCultureIndexCareSendUrl(String cultureIndexCareSendUrl) {
        this.cultureIndexCareSendUrl = cultureIndexCareSendUrl;
    }

    // health dashboard url
    public String getHealthIndexCoinUrl() {
        // Like every keyed getter, returns "" when its group JSON is null, empty, unparsable or
        // lacks the key, so callers get a string rather than null.
        return getHealthConfig("health_index_coin_url");
    }

    public String getHealthIndexCoinRankUrl() {
        return getHealthConfig("health_index_coin_rank_url");
    }

    public String getHealthRankPrizeUrl() {
        return getHealthConfig("health_rank_prize_url");
    }

    public String getHealthIndexTalentUrl() {
        return getHealthConfig("health_index_talent_url");
    }

    public String getHealthBodyfatSteelyardUrl() {
       return getHealthConfig("health_bodyfat_steelyard");
    }


    public String getCultureDynamicPublishUrl() {
        // The key must match the payload exactly, suffix included; a payload keyed without the
        // suffix yields "" here.
        return getCultureConfig("culture_publish_dynamic_url_v1.2.0");
    }

    public String getCultureApprovePublishUrl() {
        return getCultureConfig("culture_publish_approval_url_v1.2.0");
    }

    public String getCultureActivityPublishUrl() {
        return getCultureConfig("culture_publish_activity_url_v1.2.0");
    }

    public String getCultureUserCenterUrl() {
        return getCultureConfig("culture_user_center_url");
    }

    /**
     * Reads the same key as getCultureMyStarsUrl, so the two always return the same value.
     */
    public String getCultureUserMineStarsUrl() {
        return getCultureConfig("culture_user_mine_stars_url");
    }

    public String getCultureUserInsuranceUrl() {
        return getCultureConfig("culture_user_insurance_url");
    }

    //我的收藏
    public String getCultureMyCollectionUrl() {
        return getCultureConfig("culture_user_mine_collection_url");
    }

    //我的发布列表
    public String getCultureMyPublishUrl() {
        return getCultureConfig("culture_user_mine_publish_url");
    }

    //我的点赞
    public String getCultureMyStarsUrl() {
        return getCultureConfig("culture_user_mine_stars_url");
    }

    //体检报告
    public String getCultureUserPhysicalExamUrl() {
        return getCultureConfig("culture_user_physical_exam_url");
    }

    //论坛首页
    public String getForumListUrl() {
        return getCultureConfig("culture_forum_list_url");
    }

    //动态详细
    public String getDynamicUrl() {
        return getCultureConfig("culture_forum_dynamic_detail_url");
    }

    //俱乐部首页
    public String getClubHome() {
        return getCultureConfig("culture_club_home_url");
    }

    //俱乐部详细
    public String getClubUrl() {
        return getCultureConfig("culture_club_detail_url");
    }

    //活动详情
    public String getCultureEventUrl() {
        return getCultureConfig("culture_event_detail_url");
    }

    //优惠券
    public String getCultureCouponsUrl() {
        return getCultureConfig("culture_user_mine_point_url");
    }

    //我的审批
    public String getCultureApproveUrl() {
        return getCultureConfig("culture_user_mine_approve_url");
    }

    //荣誉说明
    public String getCultureHonorWallExplainUrl() {
        return getCultureConfig("culture_honor_wall_explain_url");
    }

    //荣誉墙
    public String getCultureHonorWallUrl() {
        return getCultureConfig("culture_user_honor_wall");
    }

    //文化广场
    public String getCultureWayHomeUrl() {
        return getCultureConfig("culture_way_home_url");
    }

    //身边的榜样
    public String getCultureAroundExampleUrl() {
        return getCultureConfig("culture_way_example_nearby_url");
    }

    //身边的榜样发布
    public String getCultureAroundExamplePublishUrl() {
        return getCultureConfig("culture_way_example_start_url");
    }

    //za文化介绍
    public String getCultureZawayCultureIntro() {
        return getCultureConfig("culture_way_sensors_explain_url");
    }

    //榜样首页
    public String getCultureZaExample() {
        return getCultureConfig("culture_way_example_home_url");
    }

    //考试
    public String getCultureZaExam() {
        return getCultureConfig("culture_study_exam_detail_url");
    }

    //za文化 学堂 在线课堂详情页
    public String getCultureZaOnlineCourse() {
        return getCultureConfig("culture_study_course_detail_url");
    }
    
    //za文化 学堂 线下课堂详情页
    public String getCultureZaOfflineCourse() {
        return getCultureConfig("culture_study_offline_course_detail_url");
    }

    //za文化 学习入口列表
    public String getCultureZaStudyEntires() {
        // Returns the whole study-entries JSON string rather than one URL looked up by key, and is
        // null when the payload did not set it.
        return appCultureStudyEntires;
    }

    //战略规划
    public String getCultureStrategyUrl() {
        return getCultureConfig("culture_study_strategy_share_url");
    }

    //展馆
    public String getCultureSuperExhibitionUrl() {
        return getCultureConfig("culture_study_exhibition_hall_url");
    }

    /**
     * 福利
     */
    //限时特卖
    public String getWelfareLimitedSkuEntryUrl() {
        // Welfare getters here and in the mall section below all read appWelfareEntryUrlsMultiple
        // through getWelfareConfig.
        return getWelfareConfig("welfare_index_sale_limit_time");
    }

    //福利补贴
    public String getWelfareSubsidyEntryUrl() {
        return getWelfareConfig("welfare_index_sale_subsidy");
    }

    //个人中心
    //智惠
    public String getUserWeCareUrl() {
        // User-centre getters read appUserEntryUrlsMultiple through getAppUserConfig.
        return getAppUserConfig("user_mine_wecare_url");
    }

    //顾问方案
    public String getUserAdvisorSolutionUrl() {
        return getAppUserConfig("user_mine_advisor_url");
    }

    //荣誉
    public String getUserHighlightUrl() {
        return getAppUserConfig("user_mine_highlight_url");
    }

    //积分
    public String getUserPointsUrl() {
        return getAppUserConfig("user_mine_points_url");
    }

    //今日学习
    public String getTodayLearnCenterUrl() {
        return getAppUserConfig("user_mine_today_learn_center");
    }

    //累计学习
    public String getTotalLearnCenterUrl() {
        return getAppUserConfig("user_mine_total_learn_center");
    }

    //福利商城
    //搜索
    public String getSearchUrl() {
        return getWelfareConfig("welfare_index_search_url");
    }

    //购物车
    public String getWelfareCartUrl() {
        return getWelfareConfig("welfare_index_cart_url");
    }

    //我的订单
    public String getWelfareOrderUrl() {
        return getWelfareConfig("welfare_index_order_url");
    }

    // za生活-banner更多
    public String getWelfareZaLifeBannerMoreUrl() {
        return getWelfareConfig("za_life_welfare_banner_more");
    }

    public String getWebCourseMineCenter() {
       // Web course getters read appWebEntrysMultiple through getWebConfig.
       return getWebConfig("course_mine_center");
    }

    public String getWebCoursePlanDetail() {
        return getWebConfig("course_plan_detail");
    }

    public String getWebCourseOfflineDetail() {
        return getWebConfig("course_offline_detail");
    }

    public String getWebCourseDetail() {
        return getWebConfig("course_detail");
    }

    public String getZalifeSwitchJson() {
        return zalifeSwitchJson;
    }

    /**
     * Each of these five helpers binds one JSON field to getConfig; a new URL group needs its own
     * field, a helper and getters.
     */
    private String getHealthConfig(String configName) {
        return getConfig(appHealthEntryUrlsMultiple, configName);
    }

    private String getCultureConfig(String configName) {
       return getConfig(appCultureEntryUrlsMultiple, configName);
    }

    private String getWelfareConfig(String configName) {
        return getConfig(appWelfareEntryUrlsMultiple, configName);
    }

    private String getWebConfig(String configName) {
       return getConfig(appWebEntrysMultiple, configName);
    }

    private String getAppUserConfig(String configName) {
        return getConfig(appUserEntryUrlsMultiple, configName);
    }

    /**
     * Parses jsonString again on each call and reads configName as a string. With jsonString
     * {"culture_forum_list_url":"a"}, getForumListUrl returns "a" while getClubHome returns "",
     * because the missing key makes getString throw and the catch turns that into "".
     */
    private String getConfig(String jsonString, String configName) {
        // Null or empty input skips parsing and falls through to the final "".
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return jsonObject.getString(configName);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Lets callers pass a getter as a value, for example RemoteConfigResp::getForumListUrl, to
     * read one field from whichever response they hold.
     */
    public interface RemoteConfigGetter {
        String get(RemoteConfigResp resp);
    }

    /**
     * Built-in rules that come first in every list getWebRewriteRules returns; each call builds
     * new RewriteRule objects.
     */
    private List<RewriteRule> getDefaultRules() {
        // The honour-wall detail rule captures three numbers, and its target refers to them in
        // reverse order: for .../honor/7/8/9 the target names uid=9, pid=8, rid=7.
        List<RewriteRule> list = new ArrayList<>();
        //荣誉墙
        list.add(new RewriteRule("/web/common/wh-rk\\.html#/honor$", "icare://culture/action/honorWall", null));
        //荣誉墙详情
        list.add(new RewriteRule("/web/common/wh-rk\\.html#/honor/(\\d+)/(\\d+)/(\\d+)$", "icare://culture/action/honorWall?uid=$3&pid=$2&rid=$1", null));
        //切换企业
        list.add(new RewriteRule("/web/common/my\\.html#/change-company$", "icare://mine/action/switch/enterprise", null));
        // Two page paths map to the same enterprise-switch target; the escaped dots stand for a
        // literal dot and the trailing $ anchors the end of the path.
        list.add(new RewriteRule("/web/common/zm\\.html#/change-company$", "icare://mine/action/switch/enterprise", null));
        //设置页
        list.add(new RewriteRule("/common/setting$", "icare://mine/action/setting", null));
        // The setting page also has two source paths; the one above has no web/common prefix or
        // .html page.
        list.add(new RewriteRule("/web/common/my\\.html#/setting$", "icare://mine/action/setting", null));
        // Six rules in all, in a fresh mutable list, so a caller changing it does not affect later
        // calls.
        return list;
    }

    /**
     * Three outcomes. A cached list is returned as is. With no remote rules, a fresh default list
     * is built on every call and not cached. With remote rules, the defaults plus the parsed rules
     * (the defaults alone if they can't be parsed) are cached for later calls.
     */
    public List<RewriteRule> getWebRewriteRules() {
        // Returns the cached list itself, not a copy, so a caller that modifies it changes what
        // every later call sees.
        if (mRewriteRules != null) return mRewriteRules;
        if (TextUtils.isEmpty(appRewriteRules)) {
            return getDefaultRules();
        }
        try {
            // Copying the defaults into a new ArrayList keeps them ahead of the remote rules in
            // iteration order.
            mRewriteRules = new ArrayList<>(getDefaultRules());
            mRewriteRules.addAll(GsonUtils.jsonToBeanList(appRewriteRules, RewriteRule.class));
            // Reached only when parsing succeeds; the list now holds the six defaults followed by
            // every remote rule.
            return mRewriteRules;
        } catch (Exception ignored) {
            // When the remote JSON cannot be parsed, mRewriteRules holds the defaults alone, and
            // this and later calls get them.
            return mRewriteRules;
        }
    }

    public void setZalifeZawayEntryListJson(String zalifeZawayEntryListJson) {
        this.zalifeZawayEntryListJson = zalifeZawayEntryListJson;
    }

    public String getZaLifeZawayPartyTimeJson() {
        return zaLifeZawayPartyTimeJson;
    }

    public void setZaLifeZawayPartyTimeJson(String zaLifeZawayPartyTimeJson) {
        this.zaLifeZawayPartyTimeJson = zaLifeZawayPartyTimeJson;
    }

    public String getZalifeUsrLearnJson() {
        return zalifeUsrLearnJson;
    }

    public void setZalifeUsrLearnJson(String zalifeUsrLearnJson) {
        this.zalifeUsrLearnJson = zalifeUsrLearnJson;
    }

    public String getZalifeZawayEntryListJson() {
        return zalifeZawayEntryListJson;
    }

    public String getCountDownJson() {
        return countDownJson;
    }

    @Override
    public String toString() {
        // Includes mRewriteRules, which prints null until getWebRewriteRules has cached a merged
        // list.
        return "RemoteConfigResp{" +
                "mine_top_background_image='" + mine_top_background_image + '\'' +
                ", appWebEntrysMultiple='" + appWebEntrysMultiple + '\'' +
                ", appHealthEntryUrlsMultiple='" + appHealthEntryUrlsMultiple + '\'' +
                ", appWelfareEntryUrlsMultiple='" + appWelfareEntryUrlsMultiple + '\'' +
                ", appCultureEntryUrlsMultiple='" + appCultureEntryUrlsMultiple + '\'' +
                ", appCultureStudyEntires='" + appCultureStudyEntires + '\'' +
                ", appUserEntryUrlsMultiple='" + appUserEntryUrlsMultiple + '\'' +
                ", cultureIndexMenuTags='" + cultureIndexMenuTags + '\'' +
                ", cultureIndexCareCardUrl='" + cultureIndexCareCardUrl + '\'' +
                ", cultureIndexCareSendUrl='" + cultureIndexCareSendUrl + '\'' +
                ", appRewriteRules='" + appRewriteRules + '\'' +
                ", countDownJson='" + countDownJson + '\'' +
                ", zalifeSwitchJson='" + zalifeSwitchJson + '\'' +
                ", zalifeZawayEntryListJson='" + zalifeZawayEntryListJson + '\'' +
                ", zaLifeZawayPartyTimeJson='" + zaLifeZawayPartyTimeJson + '\'' +
                ", zalifeUsrLearnJson='" + zalifeUsrLearnJson + '\'' +
                ", mRewriteRules=" + mRewriteRules +
                '}';
    }
}
