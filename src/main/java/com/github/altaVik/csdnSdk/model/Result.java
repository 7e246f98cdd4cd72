/*
 * Lombok bean for blog call replies; data holds a JSON string or an article list.
 */
package com.github.altaVik.csdnSdk.model;

import lombok.Data;

/**
 * 接口返回结果
 */
@Data
public class Result {

    private int code;

    private String msg;

    private Object data;
}
