/*
 * Deprecated holder for an article or advertisement entry, carrying its title, type, link,
 * enrollment counts, time window, body, cover, release data, summary, agent id, phone and author.
 * The @Deprecated mark makes the compiler warn wherever the type is used. Fields are only stored
 * and read back without checks, and toString renders a subset of them for logging.
 */
package com.gardarel.agency.bean.uuniversity;

/**
 * 优学院的文章或广告
 */
@Deprecated
public class ArticleBean{

    /**
     * Defaults to 0 when never set and is not part of the toString output.
     */
    private int id;
    // 文章标题
    private String contentTitle;
    // 内容类型
    private String contentType;
    // 内容URL
    private String contentUrl;
    // 已报名人数
    private int enrolleds;
    // 报名人数上限
    private int enrolls;
    // 开始时间
    private long startTime;
    // 结束时间
    private long endTime;
    // 文章正文
    private String content;
    // 封面URL
    private String coverIcon;
    // 发布状态
    private long releaseStatus;
    // 发布时间
    private long releaseTime;
    // 当前时间
    private long currDate;
    // 文章摘要
    private String summary;

    /**
     * The agent id is kept as a String, unlike the numeric article id, and like telPhone and
     * author it is left out of toString.
     */
    private String agentId;

    private String telPhone;
    // 文章作者
    private String author;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * The enrollment count and its cap are set separately, and nothing here keeps the count within
     * the cap.
     */
    public int getEnrolls() {
        return enrolls;
    }

    public int getEnrolleds() {
        return enrolleds;
    }

    /**
     * The start, end, release and current times are raw long values; this class does no unit
     * conversion and no ordering check on them.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public long getReleaseStatus() {
        return releaseStatus;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public long getCurrDate() {
        return currDate;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setEnrolls(int enrolls) {
        this.enrolls = enrolls;
    }

    public void setEnrolleds(int enrolleds) {
        this.enrolleds = enrolleds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setReleaseStatus(long releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setCurrDate(long currDate) {
        this.currDate = currDate;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, with string fields in single quotes, so an unset title
        // prints as contentTitle='null'. Numbers appear bare, so enrolls 30 and enrolleds 12 give
        // ", enrolls=30, enrolleds=12". The full body text is included, so output length grows
        // with the article. The id, summary, agentId, telPhone and author are omitted.
        return "ArticleBean{" +
                "contentTitle='" + contentTitle + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", enrolls=" + enrolls +
                ", enrolleds=" + enrolleds +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", content='" + content + '\'' +
                ", coverIcon='" + coverIcon + '\'' +
                ", releaseStatus=" + releaseStatus +
                ", releaseTime='" + releaseTime + '\'' +
                ", currDate=" + currDate +
                '}';
    }
}
