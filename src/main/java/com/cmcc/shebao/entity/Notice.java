package com.cmcc.shebao.entity;

/**
@descr：通知实体类
        注意：
        1： 该类只用做实体类使用 ，没有其他作用；
*/
public class Notice {
    /**
     * id starts empty rather than null, so test for an empty string to find a missing id.
     */
    public String id = "";//通知id，唯一标识
    public String title = "";  //通知标题
    public String time = "";//发布时间
    public String description = "";//通知概述
    public String content = "";//通知内容
}
