/*
 * Wraps a single collection id string, exposed through its only getter, with no setter.
 */
package com.gardarel.agency.bean.operation;

import java.io.Serializable;

public class CollectionIdBean implements Serializable {

    private static final long serialVersionUID = 7207941511349436116L;

    private String collectionId;

    public String getCollectionId() {
        return collectionId;
    }
}
