/*
 * Adds no members; every field and getter comes from ContentBean.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;

public class ArticleBean extends ContentBean implements Serializable {

    private static final long serialVersionUID = -6634716710261796713L;

}
