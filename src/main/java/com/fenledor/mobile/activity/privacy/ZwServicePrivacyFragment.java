/*
 * Presents the service agreement and privacy policy for first consent, with links to both
 * documents and agree and decline buttons. onCreateView reads the zw_game_pkg metadata to choose
 * between two consent texts, then links the bracketed titles in whichever text was chosen.
 * Agreeing runs the same consent path as the reminder fragment: store the flag, initialise the SDK
 * and channel or defer to the privacy listener, and finish the host. Declining does not exit; it
 * shows the reminder fragment inside the host, which must be a ZwSelectLoginActivity because of
 * the casts.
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
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwServicePrivacyFragment extends Fragment {
    /**
     * Metadata value read in onCreateView; it selects which consent text is shown.
     */
    private String zw_game_pkg;
    /**
     * Created lazily on the first decline and reused afterwards, so repeated declines show the
     * same instance.
     */
    private ZwNoServicePrivacyFragment noServicePrivacyFragment;

    private View.OnClickListener doNotUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first decline adds the reminder and hides the others with true; later declines
            // only call hideOthersFragment with false, since the fragment is already added.
            // whereTo is set in both branches before the view is built or shown again.
            if (noServicePrivacyFragment == null) {
                noServicePrivacyFragment = new ZwNoServicePrivacyFragment();
                noServicePrivacyFragment.setWhereTo("privacy");
                ((ZwSelectLoginActivity) getActivity()).addFragment(noServicePrivacyFragment);
                ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(noServicePrivacyFragment, true);
            } else {
                noServicePrivacyFragment.setWhereTo("privacy");
                ((ZwSelectLoginActivity) getActivity()).hideOthersFragment(noServicePrivacyFragment, false);
            }

        }
    };

    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Consent is stored before either init path or the finish below runs.
            ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);

            // Same logic as the reminder's agree handler, so agreeing from either screen leads to
            // the same initialisation.
            if (ZwPlatform.getInstance().getPrivacyListener() == null) {

                ZwPlatform.getInstance().initGameSdk();

                // Channel builds initialise with the game activity from the shared context;
                // otherwise result code 1 is reported straight to the SDK.
                if (!ZwConnectSDK.getInstance().isFenledor()) {
                    ZwConnectSDK.getInstance().channelInit((Activity) ZwBaseInfo.gContext);
                } else {
                    ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
                }

            } else {
                ZwPlatform.getInstance().setPrivacyListener();
            }
            getActivity().finish();
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_privacy_service"), container, false);
        view.setClickable(true);

        // Read on every view creation; a missing value leaves this null and the standard text is
        // used.
        zw_game_pkg = ZwSDKTools.getMetaData(getActivity(), "zw_game_pkg");
        ImageView back = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        TextView tvChange = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_change"));

        Button btDoNotUse = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_do_not_use"));

        Button btAgree = view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_agree"));

        back.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_service_privacy_title"));

        String content;

        // One package value selects the special text; null or any other value selects the standard
        // one. The null check runs first, so equals is never called on null.
        if (zw_game_pkg != null && zw_game_pkg.equals("ssdzgysgdtm")) {
            content = getActivity().getResources().getString(ZwUtils.addRInfo("string", "fenledor_service_privacy_special"));
        } else {
            content = getActivity().getResources().getString(ZwUtils.addRInfo("string", "fenledor_service_privacy"));
        }
        SpannableString spannableString = new SpannableString(content);
        // Whichever text was chosen must contain both opening and closing title markers; the end
        // index adds two to the closing marker's index so the closing bracket is included.
        spannableString.setSpan(new ZwServicePrivacyFragment.ServiceClickable(getActivity()), content.indexOf("《服"), content.indexOf("议》") + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ZwServicePrivacyFragment.PrivacyClickable(getActivity()), content.indexOf("《隐"), content.indexOf("策》") + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvChange.setText(spannableString);
        // Without LinkMovementMethod the spans would draw but ignore taps.
        tvChange.setMovementMethod(LinkMovementMethod.getInstance());
        tvChange.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮

        btAgree.setOnClickListener(agreeListener);
        btDoNotUse.setOnClickListener(doNotUseListener);

        return view;
    }

    /**
     * Service agreement link; it opens the same page as the reminder screen's service link.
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
         * Overrides without calling super, so the link gets the orange colour but not
         * ClickableSpan's default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE912A")); // 设置超链接的颜色
        }
    }

    /**
     * Privacy link; its page differs from the one the reminder screen's privacy link opens.
     */
    class PrivacyClickable extends ClickableSpan {
        private Activity activity;

        public PrivacyClickable(Activity activity) {
            this.activity = activity;
        }


        @Override
        public void onClick(View widget) {
            ZwWebViewDialog.showDialog(getActivity(), "https://cdn.sdkhost.example/privacy/TYOPrivacy.html");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE912A")); // 设置超链接的颜色
        }
    }
}
