/*
 * Maps the data of the login reply: an access token, a user profile with status strings and nested
 * level, merchant, card and upload-status blocks, and a global block of hint texts. Gson fills
 * each field from the JSON key of the same name, so the underscore names must match the reply's
 * keys exactly.
 */
package com.br.zaltetia.entity;

/**
 * 登录返回的用户信息
 */
public class LoginData {

	private String access_token;
	private Profile profile;
	private Global global;

	public String getAccess_token() {
		return access_token;
	}

	public Profile getProfile() {
		return profile;
	}

	public Global getGlobal() {
		return global;
	}

	public static class Profile {
		private String id;
		private String status;
		private String taste_status;
		private String open_taste;
		private String user_type;
		private Level level;
		private Merchant merchant;
		private MM_Card mmcard;
		private StatusData status_data;

		public String getId() {
			return id;
		}

		public String getStatus() {
			return status;
		}

		public String getTaste_status() {
			return taste_status;
		}

		public String getOpen_taste() {
			return open_taste;
		}

		public String getUser_type() {
			return user_type;
		}

		public Level getLevel() {
			return level;
		}

		public Merchant getMerchant() {
			return merchant;
		}

		public MM_Card getMmcard() {
			return mmcard;
		}

		public StatusData getStatus_data() {
			return status_data;
		}
	}

	public static class Level {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public static class Merchant {
		private String if_up_mer;
		private String mer_status;

		public String getIf_up_mer() {
			return if_up_mer;
		}

		public String getMer_status() {
			return mer_status;
		}

		/**
		 * The only setter in this class, so the merchant status can be updated in the stored login
		 * without parsing a new reply.
		 */
		public void setMer_status(String mer_status) {
			this.mer_status = mer_status;
		}
	}

	/** 资料上传情况: info 基本信息, img 证件照片, 1 已上传 0 未上传 */
	public static class StatusData {
		/**
		 * Plain ints, so a missing key parses as 0, which reads the same as not uploaded.
		 */
		private int info;
		private int img;

		public int getInfo() {
			return info;
		}

		public int getImg() {
			return img;
		}
	}

	public static class Global {
		private String developerworks;
		private String help_title;
		private String hint;
		private String hint_msg;
		private String hint_title;
		private String hint_btn;

		public String getDeveloperworks() {
			return developerworks;
		}

		public String getHelp_title() {
			return help_title;
		}

		public String getHint() {
			return hint;
		}

		public String getHint_msg() {
			return hint_msg;
		}

		public String getHint_title() {
			return hint_title;
		}

		public String getHint_btn() {
			return hint_btn;
		}
	}
}
