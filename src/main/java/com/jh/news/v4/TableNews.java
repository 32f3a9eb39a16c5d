/*
 * Holds the name of the news table, "table_news", and the names of its columns, for code that
 * builds queries or reads rows by column name.
 */
package com.jh.news.v4;

public class TableNews {
    /**
     * Each value is the literal string that is stored, so changing one renames that table or
     * column for every caller that uses the constant.
     */
    public static final String tableName = "table_news";// 表名
    public static final String time = "time";
    public static final String newsUrl = "newsUrl";// 新聞url
    public static final String newsId = "newsId";// 新聞id
    public static final String status = "status";// 新聞状态是否被点过
	//日期
	public static final String createDate = "createDate";
	/**
	 * Kept alongside createDate as the row's two date columns.
	 */
	public static final String modifyDate = "modifyDate";
	//标题
	public static final String title = "title";
	//内容
	public static final String content = "content";
	//所属栏目id
	public static final String partId = "partId";
	//发布方式
	public static final String publishmethod = "publishmethod";
	//是否置顶
	public static final String onTop = "onTop";
	
	//点赞数
	public static final String praisesCount = "praisesCount";
	//评论数
	public static final String commentCount = "commentCount";
	//浏览数
	public static final String viewCount = "viewCount";
	//图片地址
	public static final String newsPhoto = "newsPhoto";//新聞图片
	//收藏数
	public static final String favoriteCount = "favoriteCount";
	
	public static final String Desc = "Desc";
	public static final String PicCount = "PicCount";
	
	//权限分组限制
	public static final String JurisdictionGroup="JurisdictionGroup";
	/**
	 * Listed next to JurisdictionGroup under the same group-restriction heading.
	 */
	public static final String GoldGroup="GoldGroup";
	
	//相簿名称
	public static final String PhotoName="PhotoName";
	//相簿地址
	public static final String PhotoAdress="PhotoAdress";
		
	//赞数量
	public static final String PraisesCount="PraisesCount1";
	//相片总数量
	public static final String PhotoCount="PhotoCount";
}
