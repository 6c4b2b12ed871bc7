package com.dordenix.dordenix.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.LanguageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.S3TransferManager;
import com.github.piasy.biv.ImageLoaderHolder;
import com.github.piasy.biv.loader.glide.GlideImageLoader;

import unnamed.AppConfig;

/**
 * The application: sets up the preferences, the API services and the S3 uploads with the
 * network layer and its database before any screen starts.
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static App instance;
    public static Context appContext;

    /**
     * Set once the splash flow has fetched the token and the settings; later launches in this
     * process go straight to MainActivity.
     */
    private boolean ready;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        // Preferences come first because the saved language read on the next line comes from them.
        PrefsStore.initPreferences(this);
        // The UI language picked in SelectLanguageDialog, applied again at every start.
        LanguageUtils.changeAppLanguage(this, LanguageUtils.getLanguageSetting(this), false);
        // The token signature is md5(serverUrl + seconds), so the server URL slot carries the salt.
        AppConfig.init(this, getPackageName(), AppConstant.getSalt(), false,
                System.getProperty("http.agent", ""));

        // Anonymous credentials leave requests unsigned, so the bucket has to accept uploads
        // without AWS keys.
        AmazonS3Client s3Client = new AmazonS3Client(new AnonymousAWSCredentials());
        String endpoint = AppConstant.getS3EndPoint();
        // With no custom endpoint the client keeps the SDK default. A custom one uses path-style
        // URLs (host/bucket/key).
        if (!TextUtils.isEmpty(endpoint)) {
            s3Client.setEndpoint(endpoint);
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        TransferUtility transferUtility = TransferUtility.builder()
                .context(this)
                .s3Client(s3Client)
                .build();
        // Set up once for the whole process; uploads go through this manager and its
        // TransferUtility.
        S3TransferManager.initialize(S3TransferManager.TransferConfig.create(this, transferUtility));

        // The reader's BigImageViews load their pages through this loader.
        ImageLoaderHolder.init(GlideImageLoader.create(this));
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
