/*
 * Builds a device-information panel. The constructor inflates two layouts, finds the labels, QR
 * image and two buttons in the content layout, fills them from network, build, secure-settings and
 * package data, and sizes them from ScreenMetrics. The caller owns the popup: popupWindow and
 * exitListener are public fields set from outside. The exit button only forwards to exitListener.
 * The settings button dismisses popupWindow and then stops playback on PlayerActivity.instance, so
 * popupWindow has to be set before that button is pressed.
 */
package app.player.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.common.AppConstants;
import app.player.common.NetUtils;

import com.player.activity.MyApplication;
import com.player.activity.PlayerActivity;
import com.player.xiaochuan.R;

import java.security.MessageDigest;

public class DeviceInfoPopup {
    public interface ExitListener
    {
        void onExit();
    }

    public Context context;
    public View rootView;
    public View contentView;
    public TextView macText;
    public TextView modelText;
    public TextView deviceCodeText;
    public TextView expireText;
    public TextView locationText;
    public TextView packageText;
    public TextView addressText;
    public TextView versionText;
    public ImageView qrImage;
    public Button settingsButton;
    public Button exitButton;
    public PopupWindow popupWindow;
    public TextView titleText;
    public TextView accountText;
    /**
     * Address label text, built once in the constructor from the host address and port 9889, then
     * shown in addressText.
     */
    public String streamAddress;
    /**
     * Set by the caller; while it is null, pressing the exit button does nothing.
     */
    public ExitListener exitListener;

    public DeviceInfoPopup(final Context context) {
        new Handler();
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout001d, null);
        contentView = inflater.inflate(R.layout.layout0023, null);

        qrImage = contentView.findViewById(R.id.id0082);
        accountText = contentView.findViewById(R.id.id0100);
        locationText = contentView.findViewById(R.id.id0110);
        modelText = contentView.findViewById(R.id.id0112);
        macText = contentView.findViewById(R.id.id0111);
        deviceCodeText = contentView.findViewById(R.id.id0106);
        expireText = contentView.findViewById(R.id.id0105);
        packageText = contentView.findViewById(R.id.id0126);
        addressText = contentView.findViewById(R.id.id010e);
        versionText = contentView.findViewById(R.id.id0127);
        titleText = contentView.findViewById(R.id.id0113);
        settingsButton = contentView.findViewById(R.id.id0045);
        exitButton = contentView.findViewById(R.id.id0044);

        // Reads a QR code saved as qrcode.png in the app's files directory; if the file is missing
        // or can't be decoded, createFromPath returns null and the image keeps what the layout
        // gives it.
        Drawable qrcodeImage = Drawable.createFromPath(context.getFilesDir() + "/qrcode.png");
        if(qrcodeImage != null) {
            qrImage.setImageDrawable(qrcodeImage);
        }

        streamAddress = new StringBuilder("传源地址：").
                append(NetUtils.getHostAddress()).append(":").append(9889).
                toString();

        accountText.setText("账号：10001");
        macText.setText(new StringBuilder("MAC：").append(NetUtils.getMacAddress().toUpperCase()).toString());
        modelText.setText(new StringBuilder("型号：").append(Build.MODEL).toString());

        // Device code: MD5 hex of brand, model, manufacturer and android id
        String deviceCode = "";
        // Concatenates the labelled build fields with the ANDROID_ID value; StringBuilder appends
        // a null id as the text "null", so the hash input is never empty.
        String deviceInfo = new StringBuilder("品牌:" + Build.BRAND + "型号：" + Build.MODEL + "制造商:" + Build.MANUFACTURER)
                .append(Settings.Secure.getString(MyApplication.appContext.getContentResolver(), "android_id")).toString();
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(deviceInfo.getBytes());
                String hex = "";
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xff reads the byte as unsigned: byte -1 becomes 255, which
                    // formats as "ff", and byte 10 gives "a", padded below to "0a", so every byte
                    // takes exactly two characters.
                    String part = Integer.toHexString(digest[i] & 0xff);
                    if (part.length() == 1) {
                        part = "0" + part;
                    }
                    hex = hex + part;
                }
                deviceCode = hex;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        deviceCodeText.setText(new StringBuilder("设备码：").append(deviceCode.toUpperCase()).toString());
        expireText.setText("期限：永久");
        locationText.setText("位置：");
        packageText.setText("套餐：");
        titleText.setText(AppConstants.title);
        addressText.setText(streamAddress);

        String versionName = null;
        PackageManager packageManager = MyApplication.appContext.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(MyApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(new StringBuilder("版本：").append(versionName).toString());
        settingsButton.setText("选项设置");
        exitButton.setText("退出直播");

        // All labels share one pixel size from ScreenMetrics, applied with COMPLEX_UNIT_PX so no
        // density scaling is added.
        int textSize = ScreenMetrics.textSize;
        accountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        macText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        modelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        deviceCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        expireText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        packageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        ViewGroup.LayoutParams layoutParams = qrImage.getLayoutParams();
        // Makes the QR image a square one fifth of the screen width, e.g. 384x384 px on a 1920 px
        // wide screen.
        layoutParams.width = ScreenMetrics.screenSize.x / 5;
        layoutParams.height = ScreenMetrics.screenSize.x / 5;
        qrImage.setLayoutParams(layoutParams);

        // Gives the buttons 1.2 times the label size in integer math, so the result truncates: a
        // textSize of 13 gives 156 / 10 = 15 px.
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize * 12 / 10);
        settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.textSize * 12 / 10);

        ViewGroup.LayoutParams buttonParams = exitButton.getLayoutParams();
        buttonParams.height = ScreenMetrics.buttonHeight;
        // One params object, taken from the exit button, is given to both buttons, so both get
        // buttonHeight and the exit button's width settings.
        settingsButton.setLayoutParams(buttonParams);
        exitButton.setLayoutParams(buttonParams);

        exitButton.setOnClickListener(v -> {
            if(exitListener != null)
            {
                exitListener.onExit();
            }
        });

        settingsButton.setOnClickListener(v -> {
            // Closes the panel first, then stops playback through the static activity instance.
            popupWindow.dismiss();
            PlayerActivity.instance.stopPlayback();
        });
    }
}
