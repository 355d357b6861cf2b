/*
 * Loads the agent's customer list from the server or the local database, shapes it for display,
 * and keeps the list shown in mCustomerList for getDataList. In getCustomerListFromNet, the server
 * list is sorted, prefixed with copies of customers whose newCustomer flag is 0, and shown; the
 * raw list then replaces the stored table. The database paths run DAO work on an RxJava io thread
 * and deliver results to the view on the main thread. Subscription handles are kept in fields so
 * detachView can cancel them. Paths that use the database need the two-argument constructor,
 * because only that constructor sets the helper and the DAO.
 */
package com.gardarel.agency.presenter.customer;

import android.content.Context;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.CustomerListBean;
import com.gardarel.agency.dao.CustomerDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.customer.CustomerView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CustomerPresenter extends BasePresenter<CustomerView>{
    private Context mContext;
    private String TAG = CustomerPresenter.class.getSimpleName();
    /**
     * Handles for the list, search and sync pipelines; detachView unsubscribes each one that is
     * still active.
     */
    private Subscription mSubList;
    private Subscription mSubSearch;
    /**
     * Holds the list most recently shown by the list and network paths. Search results from
     * getSearchResult are not stored here.
     */
    private List<CustomerListBean> mCustomerList;
    private Subscription mSub;
    private CustomerDao mDao;
    private DatabaseHelper helper;
    public CustomerPresenter(){}
    public CustomerPresenter(Context ctx, DatabaseHelper helper){
        this.mContext = ctx;
        this.helper = helper;
        // mDao serves reads on io threads. The writes after a sync use a fresh CustomerDao built
        // on the same helper.
        mDao = new CustomerDao(helper);
    }


    public void getCustomerListFromNet() {
        // Needs BaseApplication.userBean to be set, because its user id is sent as curUserId.
        PostRequest post = OkGo.post("https://api.agency.example/app/customer/selectCustomerList")//获取客户列表
                .tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId());
        post.execute(new BeanCallback<BaseResponse<List<CustomerListBean>>>() {
            @Override
            public void onSuccess(final BaseResponse<List<CustomerListBean>> listBaseResponse, Call call, Response response) {
                KLog.d(TAG, "getCustomerListFromNet----SUCCESS");
                // Sorting and the database rewrite both happen in dealWithData, not in this
                // callback.
                dealWithData(listBaseResponse.data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                KLog.d(TAG, "getCustomerListFromNet----ERROR");
                // Unlike the other error callbacks, this one tolerates a detached view, a null
                // exception and a null message, and shows nothing in those cases.
                if (getMvpView() != null && e != null && e.getMessage() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }
        });

    }

    /**
     * Reads every stored customer on an io thread. With isSort true the list goes through
     * sortData, so it gains the new-customer copies and normalized initials; otherwise it is shown
     * as stored.
     */
    public void getCustomerListFromDB(final boolean isSort) {
        // Loading is shown on the calling thread and hidden in the main-thread callback.
        getMvpView().showLoading();

        mSubList = Observable.create(new Observable.OnSubscribe<List<CustomerListBean>>() {
            @Override
            public void call(Subscriber<? super List<CustomerListBean>> subscriber) {
                List<CustomerListBean> all = mDao.all();
                if (isSort) {
                    List<CustomerListBean> sortData = sortData(all);
                    // mCustomerList is assigned on the io thread before emission, and the
                    // main-thread callback shows its argument and assigns it to the field again.
                    mCustomerList = sortData;
                    subscriber.onNext(sortData);
                }
                else {
                    mCustomerList = all;
                    subscriber.onNext(all);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CustomerListBean>>() {
            @Override
            public void call(List<CustomerListBean> customerListBeen) {
                getMvpView().hideLoading();
                mCustomerList = customerListBeen;
                if (CommonUtils.isEmpty(customerListBeen)) {
                    getMvpView().showCustomerEmpty();

                } else {
                    getMvpView().showCustomerList(customerListBeen);
                }
            }
        });
    }

    /**
     * 对返回的数据进行排序,加入“新增客户”
     */
    private List<CustomerListBean> sortData(List<CustomerListBean> listBean) {
        // Builds the display list in two parts. First, for each customer with newCustomer 0, it
        // adds a copy that holds only the id, name, mobile and flag, is marked new, and is filed
        // under 新; these copies follow incoming order. Second, it adds the whole input sorted by
        // initial. For example, input [Bob(B, 0), Amy(A, 1)] gives [Bob copy, Amy, Bob]. Initials
        // that are empty, or not found by indexOf in the common_letter_code string, become #. The
        // input list and its beans change in place, and a rejected input yields null.
        if (CommonUtils.isNotEmpty(listBean)){
            List<CustomerListBean> list = new ArrayList<>();
            for (int i = 0;i<listBean.size();i++){
                CustomerListBean bean = listBean.get(i);
                if (bean.getNewCustomer()==0){
                    CustomerListBean newBean = new CustomerListBean();
                    newBean.setCustomerId(bean.getCustomerId());
                    newBean.setCName(bean.getCName());
                    newBean.setCMobile(bean.getCMobile());
                    newBean.setNewCustomer(bean.getNewCustomer());
                    newBean.setNew(true);
                    newBean.setNameFirstChar("新");
                    list.add(newBean);
                }
                //排序
                if (CommonUtils.isEmpty(bean.getNameFirstChar())){
                    //如果首字母为空, 归为#
                    bean.setNameFirstChar("#");
                }
                else {
                //如果首字母不在字母表中, 归为#
                    if (mContext.getString(R.string.common_letter_code).indexOf(bean.getNameFirstChar())==-1)
                        bean.setNameFirstChar("#");
                }
            }
            //把列表排序
            Collections.sort(listBean,new NameComperator());
            // The copies go first, followed by the sorted input, where every non-letter initial is
            // now # and sorts last.
            list.addAll(listBean);
            return  list;
        }
        return null;
    }

    //对返回的数据根据姓名进行排序的比较器
    public class NameComperator implements Comparator<CustomerListBean>{

        /**
         * "#" sorts after every letter, and other initials use String.compareTo. Empty initials
         * sort as "#". Equal initials compare as 0, and Collections.sort is stable, so such
         * entries keep their incoming order.
         */
        @Override
        public int compare(CustomerListBean lhs, CustomerListBean rhs) {
            String l = CommonUtils.isEmpty(lhs.getNameFirstChar()) ? "#" : lhs.getNameFirstChar();
            String r = CommonUtils.isEmpty(rhs.getNameFirstChar()) ? "#" : rhs.getNameFirstChar();
            // Example: initials B, #, A sort to A, B, #, since # compares greater than any other
            // initial.
            if (l.equals(r))
                return 0;
            if (r.equals("#"))
                return -1;
            if (l.equals("#"))
                return 1;
            // Other initials use plain String order, so an uppercase ASCII letter sorts before any
            // lowercase one.
            return l.compareTo(r);
        }
    }

    /**
     * Searches the local table through mDao.queryCustomer on an io thread and shows the matches
     * unsorted. No new-customer copies are added, and mCustomerList is left unchanged.
     */
    public void getSearchResult(final String keyWord){
        getMvpView().showLoading();
        mSubSearch = Observable.create(new Observable.OnSubscribe<List<CustomerListBean>>() {
            @Override
            public void call(Subscriber<? super List<CustomerListBean>> subscriber) {
                List<CustomerListBean> list = mDao.queryCustomer(keyWord);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CustomerListBean>>() {
            @Override
            public void call(List<CustomerListBean> customerListBeen) {
                getMvpView().hideLoading();

                if (CommonUtils.isNotEmpty(customerListBeen))
                    getMvpView().showCustomerList(customerListBeen);
                else {
                    getMvpView().showCustomerEmpty();
                }


            }
        });
    }

    public List<CustomerListBean> getDataList(){
        return mCustomerList;
    }

    /**
     * Called from the network success path with the raw server list.
     */
    private void dealWithData(final List<CustomerListBean> data) {
        if (CommonUtils.isNotEmpty(data)) {
            mSub = Observable.create(new Observable.OnSubscribe<List<CustomerListBean>>() {
                @Override
                public void call(Subscriber<? super List<CustomerListBean>> subscriber) {
                    // sortData sorts data in place and rewrites its initials. The rows stored
                    // below therefore carry the # initials and the sorted order, while the 新
                    // copies exist only in the emitted list.
                    List<CustomerListBean> customerList = sortData(data);
                    // Emitting before the database rewrite lets the main thread show the list
                    // while clearAll and createOrUpdate are still running on the io thread.
                    subscriber.onNext(customerList);

                    CustomerDao dao = new CustomerDao(helper);
                    // The table is emptied and then refilled, so after a sync it holds exactly the
                    // latest server list, removals included.
                    dao.clearAll();
                    for (int i = 0;i<data.size();i++){
                        dao.createOrUpdate(data.get(i));
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CustomerListBean>>() {
                @Override
                public void call(List<CustomerListBean> listBean) {
                    KLog.d(TAG, "dealWithData---更新数据库成功--总数：" + listBean.size() + "显示客户列表");
                    mCustomerList = listBean;
                    getMvpView().showCustomerList(listBean);
                }
            });
        } else {
            KLog.d(TAG, "getCustomerListFromNet----EMPTY");
            // An empty server answer still clears the table on an io thread, and nothing is
            // delivered back. The empty state is shown at once on the calling thread.
            Observable.just(data).subscribeOn(Schedulers.io()).subscribe(new Action1<List<CustomerListBean>>() {
                @Override
                public void call(List<CustomerListBean> customerListBeen) {
                    CustomerDao dao = new CustomerDao(helper);
                    dao.clearAll();
                }
            });
            getMvpView().showCustomerEmpty();
        }
    }

    @Override
    public void detachView() {
        // Unsubscribing stops pending main-thread deliveries from reaching a view that has been
        // detached.
        super.detachView();
        if (mSubList!=null && !mSubList.isUnsubscribed())
            mSubList.unsubscribe();
        if (mSubSearch!=null && !mSubSearch.isUnsubscribed())
            mSubSearch.unsubscribe();
        if (mSub!=null && !mSub.isUnsubscribed())
            mSub.unsubscribe();
    }

    /**
     * Searches on the server by name keyword. The results are sorted first, then the 新 copies are
     * built in that sorted order and placed ahead of the list; sortData instead builds copies in
     * incoming order. Here initials are not normalized and the database is not written.
     */
    public void getFromNet(String keyword) {
        PostRequest post = OkGo.post("https://api.agency.example/app/customer/selectCustomerList")//获取客户列表
                .tag(getMvpView())
                .params("curUserId", BaseApplication.userBean.getUserId())
                .params("cName", keyword);
        post.execute(new BeanCallback<BaseResponse<List<CustomerListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CustomerListBean>> listBaseResponse, Call call, Response response) {
                List<CustomerListBean> data = listBaseResponse.data;
                List<CustomerListBean> list = new ArrayList<>();
                if (CommonUtils.isNotEmpty(data)){
                    Collections.sort(data,new NameComperator());
                    for (int i = 0;i<data.size();i++){
                        CustomerListBean bean = data.get(i);
                        if (bean.getNewCustomer()==0){
                            CustomerListBean newBean = new CustomerListBean();
                            newBean.setCustomerId(bean.getCustomerId());
                            newBean.setCName(bean.getCName());
                            newBean.setCMobile(bean.getCMobile());
                            newBean.setNewCustomer(bean.getNewCustomer());
                            newBean.setNew(true);
                            newBean.setNameFirstChar("新");
                            list.add(newBean);
                        }
                    }
                    list.addAll(data);
                    // Stored so getDataList returns the list as displayed, copies included.
                    mCustomerList = list;
                    getMvpView().showCustomerList(mCustomerList);
                }
                else {
                    getMvpView().showCustomerEmpty();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getMvpView().showError(e.getMessage());
            }
        });
    }
}
