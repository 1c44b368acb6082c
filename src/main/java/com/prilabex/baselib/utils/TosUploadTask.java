package com.prilabex.baselib.utils;

import app.anim.base.LoadCallback;

import com.prilabex.baselib.mgr.UserManage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TosUploadTask implements Runnable {

    public final String accessKeyId;
    public final String secretAccessKey;
    public final String filePath;
    public final boolean isVideo;
    public final String dirPrefix;
    public final String sessionToken;
    public final LoadCallback callback;

    public TosUploadTask(LoadCallback callback, String accessKeyId, String secretAccessKey, final String filePath,
                          final String dirPrefix,
                          String sessionToken, final boolean isVideo) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.filePath = filePath;
        this.isVideo = isVideo;
        this.dirPrefix = dirPrefix;
        this.sessionToken = sessionToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        String accessKeyId = this.accessKeyId;
        String secretAccessKey = this.secretAccessKey;
        String filePath = this.filePath;
        boolean isVideo = this.isVideo;
        String dirPrefix = this.dirPrefix;
        String sessionToken = this.sessionToken;
        LoadCallback callback = this.callback;
        File file = new File(filePath);
        String region = "cn-shanghai";
        // Uses everything after the last dot in the path, e.g. "/x/clip.mov" gives ".mov" even
        // when isVideo is true; the .png/.mp4 default applies only when there is no dot.
        int typeIndex = filePath.lastIndexOf(".");
        String suffix = "";
        String userCode = UserManage.getUserCode(); // 用户编号
        suffix = ".png";
        if (isVideo) {
            suffix = ".mp4";
        }
        String fileSuffix = typeIndex != -1 ? filePath.substring(typeIndex)
                        : suffix;
        String nowTimeStr = String.valueOf(System.currentTimeMillis());
        // 文件名称：用户编号_时间戳.文件后缀
        String fileName = userCode + "_" + nowTimeStr + fileSuffix;

        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String dateStr = sdf.format(new Date(currentTime));
        String versionStr = "android/deepstory/";
        // 这里设计的路径：应用名称/日期/类型/文件
        String objectKey = versionStr + dateStr + File.separator + dirPrefix + fileName;
        String endpoint = "tos-cn-shanghai.volces.com";
        boolean useCname = false;
        boolean useSysProperty = false;

        zc.b_2 credentials = null;
        boolean accessKeyExist = a0.q_2.F(accessKeyId);
        // credentials stays null unless all three values pass this check, and then no provider is
        // created below.
        if (accessKeyExist && a0.q_2.F(secretAccessKey) && a0.q_2.F(sessionToken)) {
            credentials = new zc.b_2(accessKeyId, secretAccessKey, sessionToken);
        }

        id.a_2 oBjectClientConfiguration = new id.a_2();
        oBjectClientConfiguration.a = 1024;
        oBjectClientConfiguration.b = 60000;
        oBjectClientConfiguration.c = 10000;
        oBjectClientConfiguration.d = 30000;
        oBjectClientConfiguration.e = 30000;
        oBjectClientConfiguration.f = null;
        oBjectClientConfiguration.g = 0;
        oBjectClientConfiguration.h = null;
        oBjectClientConfiguration.i = null;
        oBjectClientConfiguration.j = true;
        oBjectClientConfiguration.k = 0;
        oBjectClientConfiguration.l = 3;
        oBjectClientConfiguration.m = 65536;
        oBjectClientConfiguration.o = 100;

        if (a0.q_2.D("tos-cn-shanghai.volces.com")) {
            if (!cd.f_2.e().containsKey(region)) {
                throw new tc.a_2("endpoint is null and region is invalid", null);
            }
            List<String> tlEndpoints = (List<String>) cd.f_2.e().get(region);
            endpoint = tlEndpoints.get(0);
        }
        if (!a0.q_2.D(endpoint)) {
            oBjectClientConfiguration.n = endpoint.startsWith("http");
        }

        ad.h_2 objectClient = new ad.h_2(oBjectClientConfiguration);
        objectClient.d = false;

        uc.h_2 provider = null;
        if (credentials != null) {
            final String ACCESS_REGION = "cn-shanghai";
            provider = new uc.h_2(credentials, ACCESS_REGION);
        }
        ad.l_2 environmentOptions = new ad.l_2(provider, endpoint);
        environmentOptions.f = useCname;
        environmentOptions.g = useSysProperty;
        String userAgent;
        if (a0.q_2.D(null) && a0.q_2.D(null) && a0.q_2.D(null)) {
            userAgent = cd.f_2.a;
        } else {
            StringBuilder ua = new StringBuilder();
            ua.append(cd.f_2.a).append(" -- ");
            if (a0.q_2.D(null)) {
                ua.append("undefined");
            } else {
                ua.append((String) null);
            }
            ua.append("/");
            if (a0.q_2.D(null)) {
                ua.append("undefined");
            } else {
                ua.append((String) null);
            }
            ua.append("/");
            if (a0.q_2.D(null)) {
                ua.append("undefined");
            } else {
                ua.append((String) null);
            }
            userAgent = ua.toString();
        }
        environmentOptions.h = userAgent;
        ad.j_2 tosFactory = new ad.j_2(objectClient, environmentOptions);
        tosFactory.c = true;
        tosFactory.d = true;
        tosFactory.e = false;
        ad.e_2 transport = tosFactory.a;
        cd.a_2.a(transport != null ? transport.a : null, "Transport");
        cd.a_2.a(tosFactory.b, "TosFactory");

        try (FileInputStream fis = new FileInputStream(file)) {
            hd.b_2 putRequest = new hd.b_2();
            hd.a_2 aMeta = putRequest.c;
            aMeta.c = "appclient";
            aMeta.d = objectKey;
            putRequest.d = fis;
            long fileLength = file.length();
            putRequest.c.e = fileLength;
            // On success the public URL is built from the same objectKey and passed to onSuccess
            // on this worker thread.
            tosFactory.a(putRequest);
            final String USER_ENDPOINT_URL = "https://iva.appservice.example/".concat(objectKey);
            callback.onSuccess(USER_ENDPOINT_URL);
            try {
                objectClient.close();
            } catch (IOException e) {
            }
            if (credentials != null && (Object) credentials instanceof Closeable) {
                try {
                    ((Closeable) (Object) credentials).close();
                } catch (IOException e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // onStart is what this task calls on any failure, including a missing file or a failed
            // put.
            callback.onStart();
        }

    }
}
