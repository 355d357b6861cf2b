package com.rallevel.rn.weshop.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.rallevel.rn.weshop.ali.AliModel;
import com.rallevel.rn.weshop.ali.AliOssResponse;
import com.rallevel.rn.weshop.net.mutual.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/**
 * The weshop HTTP layer (BaseModel, RetrofitUtils, ApiProvide) reaches the backend stand-in under the same setting as
 * OkGo, with the session WeShopSDK holds.
 */
@RunWith(RobolectricTestRunner.class)
public class WeShopHttpTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // K6: the OSS upload's temporary credentials (AliModel, as ALiOSS.initOSS3 asks for them) come from the backend,
    // which knows the broker by the session token the layer sends.
    @Test
    public void k6StsCredentialsComeFromTheBackendForTheSession() throws Exception {
        TestBackend.login();
        AtomicReference<Object> answer = new AtomicReference<>();
        new AliModel(RuntimeEnvironment.getApplication()).queryAliyunParams("agency-upload", new Callback<AliOssResponse>() {
            @Override
            public void onErrorResponse(Throwable error, String errorMsg) {
                answer.set(error);
            }

            @Override
            public void onResponse(AliOssResponse response) {
                answer.set(response);
            }
        });
        Screens.waitFor(() -> answer.get() != null);

        assertTrue(String.valueOf(answer.get()), answer.get() instanceof AliOssResponse);
        AliOssResponse sts = (AliOssResponse) answer.get();
        assertTrue(sts.toString(), sts.getAccessKeyId() != null && sts.getAccessKeyId().startsWith("STS."));
        assertEquals("oss.agency.example", sts.getOssUrl());
        assertEquals("agency-upload", sts.getBucketName());
        assertTrue(backend.requests.toString(), backend.requests.stream()
                .anyMatch(r -> r.startsWith("POST /weshop/shop/aliyunsts ") && r.contains("bucket=agency-upload")));
    }
}
