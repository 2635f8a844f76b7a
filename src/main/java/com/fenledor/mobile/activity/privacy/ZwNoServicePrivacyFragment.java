/*
 * Shows a follow-up reminder after the user declines the service and privacy terms, giving a last
 * chance to agree or leave. onCreateView inflates the layout by resource name, turns the two
 * bracketed document titles in the reminder text into links that open web dialogs, and picks the
 * apology line from whereTo, which the caller must set before the view is created. Agreeing
 * records consent, then either starts SDK and channel initialisation or hands off to the
 * registered privacy listener, and closes the host activity. Declining finishes both the host and
 * the game activity and ends the process.
 */
package com.fenledor.mobile.activity.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwNoServicePrivacyFragment extends Fragment {
    /**
     * Selects the apology text: "privacy" and "permissions" are the values matched, and any other
     * value keeps the layout's own text.
     */
    private String whereTo;

    /**
     * Finishes the host activity, then the game activity held in the shared context, and only then
     * calls System.exit(0) to end the process.
     */
    private View.OnClickListener doNotUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();

            ((Activity) ZwBaseInfo.gContext).finish();
            System.exit(0);

        }
    };

    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Consent is stored first, before either init path or the finish below runs.
            ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);

            // With no privacy listener registered, the SDK is initialised here; otherwise
            // setPrivacyListener takes over instead of the init calls.
            if (ZwPlatform.getInstance().getPrivacyListener() == null) {

                ZwPlatform.getInstance().initGameSdk();

                // Non-fenledor channels need the game activity for their init. The fenledor path
                // reports result code 1 directly.
                if (!ZwConnectSDK.getInstance().isFenledor()) {
                    ZwConnectSDK.getInstance().channelInit((Activity) ZwBaseInfo.gContext);
                } else {
                    ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
                }

            } else {
                ZwPlatform.getInstance().setPrivacyListener();
            }

            // Both branches close the host activity.
            getActivity().finish();
        }
    };

    public String getWhereTo() {
        return whereTo;
    }

    public void setWhereTo(String whereTo) {
        this.whereTo = whereTo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Layout and ids are resolved by type and name through addRInfo, so each name below must
        // exist in the resources.
        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_not_privacy_service"), container, false);
        // A clickable root consumes touches so they do not fall through to views beneath the
        // fragment.
        view.setClickable(true);

        ImageView back = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        TextView tvChange = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_change"));
        TextView tvSorry = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_sorry"));

        Button btDoNotUse = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_do_not_use"));

        Button btAgree = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_agree"));

        back.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_system_reminder"));

        String content = getActivity().getResources().getString(ZwUtils.addRInfo("string", "fenledor_read_carefully"));

        SpannableString spannableString = new SpannableString(content);
        // Each span runs from the opening title marker to two characters past the closing marker's
        // index: with the opening marker at 10 and the closing one at 16, the span covers 10 up to
        // 18, which includes the closing bracket. The text must contain both markers.
        spannableString.setSpan(new ServiceClickable(getActivity()), content.indexOf("《服"), content.indexOf("议》") + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickable(getActivity()), content.indexOf("《隐"), content.indexOf("策》") + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvChange.setText(spannableString);
        // ClickableSpans only receive taps when the TextView uses LinkMovementMethod.
        tvChange.setMovementMethod(LinkMovementMethod.getInstance());
        tvChange.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮

        btAgree.setOnClickListener(agreeListener);
        btDoNotUse.setOnClickListener(doNotUseListener);

        // whereTo is dereferenced here, so it must be set before the view is built.
        if (getWhereTo().equals("privacy")) {
            tvSorry.setText("如您不同意，很遗憾我们将无法为您提供服务。");
        } else if (getWhereTo().equals("permissions")) {
            tvSorry.setText("如您不同意，可能会影响您相关游戏体验。");
        }

        return view;
    }

    /**
     * Link span for the service agreement; tapping opens the page in a web dialog.
     */
    class ServiceClickable extends ClickableSpan {

        private Activity activity;

        public ServiceClickable(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View widget) {
            ZwWebViewDialog.showDialog(getActivity(), "https://cdn.sdkhost.example/privacy/agreement.html");
        }

        /**
         * Only the colour is set; the base ClickableSpan styling such as the underline is dropped
         * because super is not called.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE912A")); // 设置超链接的颜色
        }
    }

    /**
     * Link span for the privacy policy, opening its page in a web dialog with the same orange
     * tint.
     */
    class PrivacyClickable extends ClickableSpan {
        private Activity activity;

        public PrivacyClickable(Activity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(View widget) {

            ZwSDKTools.getMetaData(getActivity(), "zw_game_pkg");

            ZwWebViewDialog.showDialog(getActivity(), "https://cdn.sdkhost.example/privacy/TYVPrivacy.html");
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE912A")); // 设置超链接的颜色
        }
    }
}
