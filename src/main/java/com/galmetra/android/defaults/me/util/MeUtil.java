/*
 * Static helpers: they launch the system camera and album with the request codes
 * MeInformationActivity handles, find the min and max of a double array, round by a scale factor,
 * and turn a MeFunctionLink code into its page URL and title. A new function code needs a branch
 * in getFunctionTitle, and one in getFunctionLink if it uses another page prefix.
 */
package com.galmetra.android.defaults.me.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.me.model.enums.MeFunctionLink;
import com.galmetra.android.defaults.util.AppFilePath;
import com.galmetra.android.defaults.util.ApplicationContext;
import com.galmetra.android.mc.log.LoggerUtils;
import com.galmetra.android.mc.util.ResourcesUtils;
import com.galmetra.paas.sdk.util.SdkContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MeUtil {

    private MeUtil() {
    }

    /**
     * 打开系统照相机
     *
     * @param activity
     * @return: String
     */
    public static String openCamera(Activity activity) {
        String photoPath = null;
        try {
            Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
            // The file is named by the current time to the second under the image cache path, so
            // two shots in the same second share one file; Locale.US keeps the digits ASCII.
            photoPath = AppFilePath.getImageCachePath() + sdf.format(new Date()) + ".png";
            // EXTRA_OUTPUT makes the camera write to this file instead of returning the image, so
            // the caller must keep the returned path.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            // Request code 11 is what MeInformationActivity checks before going on to cropping; if
            // this call throws, the path is still returned.
            activity.startActivityForResult(camera, 11);
        } catch (Exception e) {
            LoggerUtils.error("打开系统照相机异常", e);
        }
        return photoPath;
    }

    /**
     * 打开系统相册
     *
     * @param activity
     * @return: void
     */
    public static void openSystemAlbum(Activity activity) {
        try {
            Intent picture = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 10 routes the picked image URI back to the caller's onActivityResult.
            activity.startActivityForResult(picture, 10);
        } catch (Exception e) {
            LoggerUtils.error("打开系统相册失败", e);
        }
    }

    /**
     * 求解数组最大值
     *
     * @param number
     * @return: double
     */
    public static double getMaxNumber(double[] number) {
        // An empty array throws ArrayIndexOutOfBoundsException here, since index 0 is read before
        // the loop.
        double max = number[0];
        for (int i = 0; i < number.length; i++) {
            if (number[i] > max) {
                max = number[i];
            }

        }

        return max;
    }

    /**
     * 求解数组最小值
     *
     * @param number
     * @return: double
     */
    public static double getMinNumber(double[] number) {
        // As in getMaxNumber, an empty array throws on this read.
        double min = number[0];

        for (int i = 0; i < number.length; i++) {
            if (number[i] < min) {
                min = number[i];
            }
        }
        return min;

    }

    /**
     * 四舍五入
     *
     * @param num
     * @param preciseNum
     * @return: float
     */
    public static float retainPlaces(float num, int preciseNum) {
        // preciseNum is a scale factor, not a digit count: retainPlaces(3.14159f, 100) gives
        // round(314.159) = 314, then 314 / 100 = 3.14; a preciseNum of 0 yields NaN.
        return (float) (Math.round(preciseNum * num)) / preciseNum;
    }

    /**
     * 根据功能code获取功能链接地址
     *
     * @param funcCode
     * @return: String
     */
    public static String getFunctionLink(String funcCode) {
        StringBuilder functionLink = new StringBuilder();

        functionLink.append("http://");
        functionLink.append(SdkContext.openServerName);

        // funcCode must not be null, because equals is called on it; myCards is not final, so its
        // current value decides this branch.
        if (funcCode.equals(MeFunctionLink.myCards)) {
            functionLink.append(MeFunctionLink.imall_BODY);
        } else {
            functionLink.append(MeFunctionLink.MAIN_BODY);
        }

        functionLink.append(MeFunctionLink.PARAM_CORPCODE);
        String corpCode = ApplicationContext.getCorpcode();
        functionLink.append(corpCode);

        functionLink.append(MeFunctionLink.PARAM_MOBILETYPE);
        functionLink.append(MeFunctionLink.PARAM_SESSION);
        functionLink.append(SdkContext.attributes.get("session_"));
        if (!funcCode.equals(MeFunctionLink.myCards)) {
            functionLink.append("#/");
            functionLink.append(funcCode);
        }
        return functionLink.toString();
    }

    /**
     * 根据功能code 获取功能标题
     *
     * @param functionCode
     * @return: String
     */
    public static String getFunctionTitle(String functionCode) {
        // Unknown or null codes fall through every branch and return this empty string; the
        // constant is the receiver of equals, so null is allowed.
        String funtionTitle = "";

        if (MeFunctionLink.mySign.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_sign);
        } else if (MeFunctionLink.myCards.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_card);
        } else if (MeFunctionLink.myOrder.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_order);
        } else if (MeFunctionLink.myLevel.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_level);
        } else if (MeFunctionLink.myPortfolio.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_study_record);
        } else if (MeFunctionLink.myExchangeRecord.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_exchange_record);
        } else if (MeFunctionLink.myCos.equals(functionCode)) {
            funtionTitle = ResourcesUtils.getString(R.string.me_main_function_service);
        }
        return funtionTitle;
    }
}
