/*
 * Reads an image's width and height from the reply to a remote image dimension request. The body
 * is read only after parseHeader confirms success.
 */
package com.priviren.xcloud.response;

import org.json.JSONObject;

/**
 * 获取远程端图片尺寸返回数据类
 * 
 * 对call获取远程端图片尺寸的接口返回的数据进行解析和封装。
 */
public final class GetRemoteImageDimensionResult extends BaseResponse {

    /**
     * Both stay 0 when the header reports failure, the key is absent or the body fails to parse.
     */
    private int width = 0;
    private int height = 0;

    public static GetRemoteImageDimensionResult parse(String res) {

        GetRemoteImageDimensionResult response = new GetRemoteImageDimensionResult();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(res);
                int width = 0;
                int height = 0;
                // Each dimension is optional, and a missing key leaves 0 rather than failing the
                // whole parse.
                if (jsonRes.has("Width")) {
                    width = jsonRes.getInt("Width");
                }
                if (jsonRes.has("Height")) {
                    height = jsonRes.getInt("Height");
                }

                response.width = width;
                response.height = height;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * 返回远程图片宽度
     * 
     * @return 返回的远程端图片宽度
     */
    public final int getWidth() {
        return width;
    }

    /**
     * 返回远程图片高度
     * 
     * @return 返回的远程端图片高度
     */
    public final int getHeight() {
        return height;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // Only the dimensions are printed, and the header's success and error fields are left out.
        return "GetRemoteImageDimensionResult [width=" + width + ", heigth=" + height + "]";
    }

}
