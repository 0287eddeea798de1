/*
 * Decides whether a file can be opened on the device. A MIME type is derived from the file name
 * through FileCategory, activities that handle ACTION_VIEW for that type are looked up in the
 * package manager, and activities from excluded packages are dropped. If no viewer remains,
 * Android install packages still count as openable. The singleton holds no state, and the working
 * methods are static.
 */
package com.priviren.newwifijd.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileOpenUtil {
    /**
     * Created lazily by the synchronized getInstance; the class has no instance fields.
     */
    private static FileOpenUtil instance;

    /**
     * Activities from these packages are not counted as viewers, even when they match the type.
     */
    private static String[] excludedPackages = { "com.android.mms",
            "com.android.bluetooth" };

    private FileOpenUtil() {
    }

    public static synchronized FileOpenUtil getInstance() {
        if (instance == null) {
            instance = new FileOpenUtil();
        }

        return instance;
    }

    /**
     * Maps a file category to a wildcard type. An empty name gives null. A DOCUMENT name with no
     * dot, or with an extension in neither list, also gives null. Other categories fall back to
     * FileUtils.getMimeType.
     */
    private static String getMimeType(String fileName) {
        String mimeType = null;

        if (!TextUtils.isEmpty(fileName)) {
            FileCategory category = FileCategory.fromFileName(fileName);

            switch (category) {
            case IMAGE:
                mimeType = "image/*";
                break;
            case AUDIO:
                mimeType = "audio/*";
                break;
            case VIDEO:
                mimeType = "video/*";
                break;
            case DOCUMENT:
                // The text after the last dot is lowercased, so "Report.PDF" is checked as "pdf":
                // first against the application list, then against the text list.
                int lastDotIndex = fileName.lastIndexOf(".");
                if (lastDotIndex != -1) {
                    String extension = fileName.substring(lastDotIndex + 1)
                            .toLowerCase();
                    if (FileCategory.containsExtension(extension,
                            Constants.APPLICATION_EXTENSIONS)) {
                        mimeType = "application/*";
                    } else {
                        if (FileCategory.containsExtension(extension,
                                Constants.TEXT_EXTENSIONS)) {
                            mimeType = "text/*";
                        }
                    }
                }
                break;
            case INSTALLPACKAGE:
                mimeType = "application/vnd.android.package-archive";
                break;
            default:
                mimeType = FileUtils.getMimeType(fileName);
                break;
            }
        }

        return mimeType;
    }

    /**
     * Returns false straight away for a null context or an empty path.
     */
    public static boolean canOpenWithViewer(String filePath, Context context) {
        List<ResolveInfo> viewers = null;
        boolean isViewerAvailable = false;

        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (context != null && !TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, null);

            intent.addCategory(Intent.CATEGORY_DEFAULT);

            File file = new File(filePath);
            String mimeType = getMimeType(file.getName());
            if (!(TextUtils.isEmpty(mimeType) || "*/*".equals(mimeType))) {
                intent.setType(mimeType);
                // MATCH_DEFAULT_ONLY together with CATEGORY_DEFAULT limits the result to
                // activities that accept the default category.
                final List<ResolveInfo> allViewers = context.getPackageManager()
                        .queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);

                viewers = new ArrayList<ResolveInfo>();
                for (ResolveInfo info : allViewers) {
                    boolean isExcludedPkgs = containsString(
                            info.activityInfo.packageName, excludedPackages);
                    if (!isExcludedPkgs) {
                        viewers.add(info);
                    }
                }
            }
        }

        isViewerAvailable = (viewers != null && !viewers.isEmpty());

        // Install packages count as openable even without a matching viewer
        if (!isViewerAvailable) {
            isViewerAvailable = "application/vnd.android.package-archive"
                    .equals(getMimeType(filePath));
        }

        return isViewerAvailable;
    }

    /**
     * Uses an exact, case-sensitive match. An empty str or a null array gives false.
     */
    private static boolean containsString(String str, String[] arr) {
        boolean isFound = false;

        if (!TextUtils.isEmpty(str) && arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (str.equals(arr[i])) {
                    isFound = true;
                    break;
                }
            }
        }

        return isFound;
    }

}
