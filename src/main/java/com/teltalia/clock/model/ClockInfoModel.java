/*
 * Holds the details of one clock, filled from JSON by Gson using the keys given in each
 * @SerializedName. It also turns its stored start and end times into Calendar values and into a
 * count of days until the clock starts. These date helpers go through the $() accessor inherited
 * from BaseModel, and BaseModel is given the MQManager at construction. Apart from these helpers,
 * the class only stores values through plain getters and setters.
 */
package com.teltalia.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import java.util.Calendar;
import java.util.List;

import m.query.main.MQManager;

public class ClockInfoModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;

    /**
     * The date helpers below multiply this value and startTime by 1000 before parsing them, so
     * both hold epoch seconds rather than milliseconds.
     */
    @Expose
    @SerializedName("end_time")
    long endTime;
    @Expose
    @SerializedName("start_time")
    long startTime;
    @Expose
    @SerializedName("clock_count")
    int clockCount;
    @Expose
    @SerializedName("is_end")
    boolean isEnd;
    @Expose
    @SerializedName("clock_users_total")
    int usersTotal;
    @Expose
    @SerializedName("clock_title")
    String title;
    /**
     * The price is kept as text exactly as received, and this class does no numeric parsing of it.
     */
    @Expose
    @SerializedName("clock_price")
    String price;
    @Expose
    @SerializedName("clock_cover")
    String cover;
    @Expose
    @SerializedName("clock_desc")
    String desc;
    @Expose
    @SerializedName("status")
    int status;
    @Expose
    @SerializedName("clock_type")
    int clockType;
    @Expose
    @SerializedName("play")
    int play;
    @Expose
    @SerializedName("clock_guize")
    String guize;
    @Expose
    @SerializedName("clock_wenti")
    String wenti;
    @Expose
    @SerializedName("clock_shixiang")
    String shixiang;
    @Expose
    @SerializedName("clock_amount")
    int amount;
    @Expose
    @SerializedName("clock_total")
    int clockTotal;
    @Expose
    @SerializedName("avg_amount")
    double avgAmount;
    /**
     * This is kept as a double to match the JSON, but getDays exposes it only as a truncated int.
     */
    @Expose
    @SerializedName("days")
    double days;
    @Expose
    @SerializedName("state")
    int state;
    @Expose
    @SerializedName("is_allow_join")
    boolean isAllowJoin;
    @Expose
    @SerializedName("is_progress")
    boolean isProgress;
    @Expose
    @SerializedName("share_desp")
    String shareDesc;
    @Expose
    @SerializedName("share_title")
    String shareTitle;

    /**
     * Nothing here gives this list a value, so it stays null until deserialization or setLastUsers
     * assigns one.
     */
    @Expose
    @SerializedName("last_users")
    List<ClockUserModel> lastUsers;

    /**
     * No field is set here, so every value comes from deserialization or from the setters.
     */
    public ClockInfoModel(MQManager mq) {
        super(mq);
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public int getClockCount() {
        return clockCount;
    }

    public void setClockCount(int clockCount) {
        this.clockCount = clockCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The cast truncates toward zero, so a stored value of 2.9 is returned as 2.
     */
    public int getDays() {
        return (int) days;
    }

    public void setDays(double days) {
        this.days = days;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public double getAvgAmount() {
        return avgAmount;
    }

    public void setAvgAmount(double avgAmount) {
        this.avgAmount = avgAmount;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ClockUserModel> getLastUsers() {
        return lastUsers;
    }

    public void setLastUsers(List<ClockUserModel> lastUsers) {
        this.lastUsers = lastUsers;
    }

    /**
     * Scales startTime from seconds to milliseconds before handing it to the date utility's parse.
     */
    public Calendar getStartTimeCalendar() {
        return $().util().date().parse(startTime * 1000);
    }

    /**
     * Counts the days left until the start, counting a partial day as a whole one. It returns 0
     * once the start time is now or already past.
     */
    public int getDaysForClockStart() {

        // The multiplication happens in long arithmetic before the difference is widened to
        // double, which keeps millisecond precision for epoch-second inputs.
        double diff = getStartTime() * 1000 - $().util().date().now().getTimeInMillis();

        if (diff > 0) {

            double secondDiff = diff / 1000;

            double minuteDiff = secondDiff / 60;

            // Worked example: a start 36 hours ahead gives 129,600,000 ms, which is 129,600 s,
            // then 2,160 min, then 1.5 days.
            double dayDiff = minuteDiff / 60 / 24;

            // Continuing the example, 1.5 truncates to 1 and the result is 2. A start one second
            // ahead gives 1. A start exactly 24 hours ahead also gives 2, because the extra day is
            // added even when the division leaves no remainder.
            return (int) dayDiff + 1;
        }
        return 0;
    }

    /**
     * Uses the same seconds-to-milliseconds scaling as getStartTimeCalendar.
     */
    public Calendar getEndTimeCalendar() {
        return $().util().date().parse(endTime * 1000);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getUsersTotal() {
        return usersTotal;
    }

    public void setUsersTotal(int usersTotal) {
        this.usersTotal = usersTotal;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGuize() {
        return guize;
    }

    public void setGuize(String guize) {
        this.guize = guize;
    }

    public String getWenti() {
        return wenti;
    }

    public void setWenti(String wenti) {
        this.wenti = wenti;
    }

    public String getShixiang() {
        return shixiang;
    }

    public void setShixiang(String shixiang) {
        this.shixiang = shixiang;
    }

    public boolean isAllowJoin() {
        return isAllowJoin;
    }

    public void setAllowJoin(boolean allowJoin) {
        isAllowJoin = allowJoin;
    }

    public boolean isProgress() {
        return isProgress;
    }

    public void setProgress(boolean progress) {
        isProgress = progress;
    }

    public int getClockType() {
        return clockType;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public int getClockTotal() {
        return clockTotal;
    }

    public void setClockTotal(int clockTotal) {
        this.clockTotal = clockTotal;
    }
}
