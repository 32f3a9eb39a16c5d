package com.jh.news.v4;

import com.jh.news.news.model.ReturnNewsListDTO;

/**
 * A column's news.
 */
public class PartListDTO extends ReturnNewsListDTO {
}
