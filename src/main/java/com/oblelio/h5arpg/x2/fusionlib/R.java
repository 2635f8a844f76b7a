package com.oblelio.h5arpg.x2.fusionlib;

public final class R {

	private R() {
	}

	public static final class color {
		public static final int colorAccent = 0x7f020000;
		public static final int colorPrimary = 0x7f020001;
		public static final int colorPrimaryDark = 0x7f020002;

		private color() {
		}
	}

	public static final class drawable {
		public static final int layabox = 0x7f040002;
		public static final int loading = 0x7f040003;
		public static final int shape_10dp_corners = 0x7f040004;

		private drawable() {
		}
	}

	public static final class id {
		public static final int btn_opengame = 0x7f050000;
		public static final int layout = 0x7f050001;
		public static final int logoView = 0x7f050002;
		public static final int privacy_confirm_btn = 0x7f050004;
		public static final int privacy_content = 0x7f050005;
		public static final int privacy_first_loading_btn = 0x7f050006;
		public static final int privacy_refuse_btn = 0x7f050007;
		public static final int privacy_title_layout = 0x7f050008;
		public static final int privacy_title_tv = 0x7f050009;
		public static final int privacy_webview = 0x7f05000a;
		public static final int tipsView = 0x7f05000b;

		private id() {
		}
	}

	public static final class layout {
		/**
		 * 主项目、主Acticity布局
		 */
		public static final int hostdemo_main = 0x7f060000;
		
		/**
		 * 隐私框布局
		 */
		public static final int jy_privacy_confirm_layout = 0x7f060001;
		
		/**
		 * webview
		 */
		public static final int jy_privacy_confirm_webview_layout = 0x7f060002;
		public static final int jy_privacy_confirm_webview_layout2 = 0x7f060003;

		/**
		 * 闪屏 dialog
		 */
		public static final int splash_dialog = 0x7f060004;

		private layout() {
		}
	}

	public static final class string {
		public static final int alert_dialog_title = 0x7f070000;
		public static final int on_back_pressed = 0x7f070002;

		private string() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;

		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f080001;
		public static final int Splash = 0x7f080003;

		private style() {
		}
	}

	public static final class xml {
		public static final int network_security_config = 0x7f090000;

		private xml() {
		}
	}
}
