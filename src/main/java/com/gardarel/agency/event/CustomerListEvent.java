package com.gardarel.agency.event;

/**
 * 客户列表刷新通知: the customer list screens reload when it arrives. id 0 and 1 reload from the
 * local database (EditCustomerActivity posts 1 after an edit), 2 refetches from the server.
 */
public class CustomerListEvent {

    private int id;

    public CustomerListEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
