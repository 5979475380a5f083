package com.zennora.kukool.fish;

public final class R {
	public static final class layout {

		public static final int mob_banner_container=2130903046;
		public static final int activity_banner=2130903040;
		public static final int mob_activity_splash=2130903045;
		public static final int activity_insert_ad=2130903042;
		public static final int mob_splash_ad_container=2130903047;
		public static final int activity_reward_video=2130903043;
		public static final int activity_feed=2130903041;
		public static final int main_activity = 2130903044;
		public static final int toastview = 2130903048;
		public static final int wait_layout = 2130903049;
	}
	public static final class id {
		public static final int text= 2131230732;

		public static final int show_ad_dialog = 2131230725;
		public static final int my_list= 2131230724;
		public static final int feed_= 2131230723;
		public static final int mobad_container= 2131230729;
		public static final int btn_reward_load_vertical= 2131230727;
		public static final int splash_container= 2131230730;
		public static final int btn_reward_load= 2131230726;
		public static final int btn_reward_show= 2131230728;
		public static final int tv_download_text= 2131230722;
		public static final int CustomProgressBar= 2131230734;
		public static final int banner_container= 2131230721;
		public static final int ll= 2131230720;
		public static final int toast_layout_root = 2131230731;
		public static final int versionText = 2131230733;
	}
	public static final class drawable {
		public static final int loading_pic = 2130837509;
		public static final int loading_bg = 2130837508;

		public static final int fy_fish = 2130837504;
		public static final int icon = 2130837505;

		public static final int my_bar = 2130837510; //静态图
		public static final int snailanim  = 2130837515; //动画

		public static final int jindu1 = 2130837506;
		public static final int jinduok = 2130837507;
		public static final int sbg = 2130837513;
		public static final int sn = 2130837514;
		public static final int sp = 2130837518;
		public static final int snailbar_define_style = 2130837516;
		public static final int snailbar_thumb = 2130837517;

		public static final int progress_item1 = 2130837511;
		public static final int progress_item2 = 2130837512;
		public static final int start_window = 2130837519;
		public static final int toast_background = 2130837520;
		public static final int yuicon = 2130837521;
	}
	public static final class color{

		public static final int colorPrimary = 2131034116;
		public static final int colorPrimaryDark = 2131034117;
		public static final int colorAccent = 2131034114;
		public static final int colorAccent2= 2131034115;
		public static final int black= 2131034113;
		public static final int white= 2131034122;
		public static final int gray= 2131034119;
		public static final int halfblack= 2131034120;
		public static final int transparent = 2131034121;
		public static final int default_window_bg = 2131034118;
		public static final int transparent_background = 2131034112;
	}
	public static final class string {
		public static final int facebook_app_id=2131099650;
		public static final int fb_login_protocol_scheme=2131099651;
		public static final int check_NetWork=2131099649;
		public static final int app_name = 2131099648;
	}
	public static final class style {
		public static final int dialog_theme = 2131165189;

		public static final int Theme_AppStartLoadTranslucent = 2131165186;
		public static final int Transparent = 2131165187;
		public static final int appTranslucent = 2131165188;
		public static final int DesktopViewTheme = 2131165185;
		public static final int AppTheme = 2131165184;
		public static final int noAnimation = 2131165190;
	}

	public static final class xml {
		public static final int bd_file_paths=2130968576;
		public static final int gdt_file_path=2130968577;
		public static final int mtg_provider_paths=2130968578;
	}

	public static final class attr {}

}
