/*
 * Lombok @Data bean for one blog article; the test fills it from JSON and saves it.
 */
package com.github.altaVik.csdnSdk.model;

import lombok.Data;

/**
 * 文章
 */
@Data
public class Article {

    private Integer id;

    private String title;

    private String type;

    private String description;

    private String content;

    private String categories;

    private String tags;
}
