/*
 * Uploads a cropped avatar for the current user in two calls. AvatarApi.checkLogin with the user's
 * name and password returns a key in its para, and AvatarApi.uploadAvatar sends the file with that
 * key. On success the code saves the new local path and the returned remote path to the head
 * portrait table. It then deletes the previous local file, calls avatarApi.process, posts a
 * message and finishes the screen with a result. Each failure posts a resource message through
 * ImageCutOutActivity.postMessage instead.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.priviren.xcloud.f.result.UploadResult;
import com.priviren.xcloud.database.UserHeadPortraitDao;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.model.UserProfile;
import com.priviren.xcloud.portrait.HeadPortraitResponse;
import com.priviren.xcloud.services.impl.AvatarApi;
import com.priviren.xcloud.util.FileUtils;

import java.io.File;

final class UploadImageRunnable implements Runnable {
    final ImageCutOutActivity activity;
    private final String imagePath;

    UploadImageRunnable(ImageCutOutActivity activity2, String str) {
        this.activity = activity2;
        this.imagePath = str;
    }

    @Override
    public final void run() {
        UserInfo currentUser = this.activity.appManager.getUser();
        AvatarApi avatarApi = new AvatarApi();
        HeadPortraitResponse response = AvatarApi.checkLogin(currentUser.getUserName(), currentUser.getPassword());
        if (!response.isSuccess()) {
            ImageCutOutActivity.postMessage(this.activity, this.activity.getString(2131296355));
        } else {
            String accessKey;
            switch (response.getStatus()) {
                case CHECK_SUCCESS:
                    // accessKey first holds the check response's para for the upload. After a
                    // successful upload it is reused for the upload's para, which is stored as the
                    // remote portrait path.
                    accessKey = response.getPara();
                    HeadPortraitResponse uploadResponse = AvatarApi.uploadAvatar(new File(this.imagePath), accessKey);
                    if (uploadResponse.isSuccess() && UploadResult.UPLOAD_SUCCESS == uploadResponse.getStatus()) {
                        accessKey = uploadResponse.getPara();
                        UserHeadPortraitDao userPortraitDao = new UserHeadPortraitDao(this.activity.getApplicationContext());
                        UserProfile userProfile = userPortraitDao.findHeadPortrait(currentUser.getUserName());
                        // When the user has no stored row, a fresh profile keyed by user name is
                        // built so the save still happens.
                        if (userProfile == null) {
                            userProfile = new UserProfile(currentUser.getUserName());
                        }
                        // The old path is read before it is overwritten, so that file can be
                        // deleted once the save succeeds.
                        String oldImagePath = userProfile.getLocalFilePath();
                        userProfile.setLocalFilePath(this.imagePath);
                        userProfile.setUserHeadPortraitPath(accessKey);
                        long result = userPortraitDao.saveHeadPortrait(userProfile);
                        userPortraitDao.close();
                        // A result of zero or less returns before the old file is deleted, so the
                        // previous image stays on disk.
                        if (result <= 0) {
                            ImageCutOutActivity.postMessage(this.activity, this.activity.getString(2131296356));
                            return;
                        }
                        // Skipped when the profile held no earlier local path.
                        if (!TextUtils.isEmpty(oldImagePath)) {
                            FileUtils.deleteFile(oldImagePath);
                        }
                        avatarApi.process(currentUser, this.imagePath);
                        ImageCutOutActivity.postMessage(this.activity, this.activity.getString(2131296358));
                        Intent intent = new Intent();
                        // -1 is Activity.RESULT_OK, passed back to the activity that started this
                        // screen.
                        this.activity.setResult(-1, intent);
                        this.activity.finish();
                        break;
                    }
                    // Reached when the upload call fails or returns a status other than
                    // UPLOAD_SUCCESS.
                    ImageCutOutActivity.postMessage(this.activity, this.activity.getString(2131296357));
                    break;
                default:
                    // Any check status other than CHECK_SUCCESS gets the same message as a failed
                    // check.
                    ImageCutOutActivity.postMessage(this.activity, this.activity.getString(2131296355));
                    break;
            }
            // Reached after the switch on every path except the failed save, which returns early.
            this.activity.runOnUiThread(new DismissProgressRunnable2(this));
        }
    }
}
