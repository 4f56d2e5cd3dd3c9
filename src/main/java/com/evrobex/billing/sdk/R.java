package com.evrobex.billing.sdk;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_wallet_install = 0x7f060079;
    public static final int app_wallet_install_wallet_from_ads = 0x7f06007a;
    public static final int app_wallet_install_wallet_from_iab = 0x7f06007b;
    public static final int app_wallet_skip = 0x7f06007c;
    public static final int app_wallet_wallet_missing = 0x7f06007d;
  }

  public static final class layout {
    private layout() {}

    public static final int install_dialog_activity = 0x7f03004a;
    public static final int loading_dialog_install = 0x7f03004b;
    public static final int wallet_install_dialog = 0x7f03004c;
  }

  public static final class id {
    private id() {}


    public static final int dialog_wallet_install_button_cancel = 0x7f0c00ff;
    public static final int dialog_wallet_install_button_download = 0x7f0c0100;
    public static final int dialog_wallet_install_image_graphic = 0x7f0c0101;
    public static final int dialog_wallet_install_image_icon = 0x7f0c0102;
    public static final int dialog_wallet_install_text_message = 0x7f0c0103;
    public static final int loading_dialog_install = 0x7f03004b;
    public static final int progressBar = 0x7f0c0081;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_card = 0x7f0200dd;
    public static final int dialog_wallet_install_download_button_background = 0x7f0200de;
    public static final int dialog_wallet_install_empty_image = 0x7f0200df;
    public static final int dialog_wallet_install_graphic = 0x7f0200e0;
    public static final int dialog_wallet_install_icon = 0x7f0200e1;
    public static final int dialog_wallet_install_parent_background = 0x7f0200e2;
    public static final int dialog_wallet_install_shape_color_normal = 0x7f0200e3;
    public static final int dialog_wallet_install_shape_color_pressed = 0x7f0200e4;
    public static final int gradient_progress = 0x7f0200e5;
  }

  public static final class color {
    private color() {}


    public static final int btn_end_gradient_color = 0x7f0a006f;
    public static final int btn_start_gradient_color = 0x7f0a0070;
    public static final int dialog_wallet_install_download_button_text_color = 0x7f0a0071;
    public static final int transparent = 0x7f0a0072;
    public static final int white = 0x7f0a0051;
  }

  public static final class bool {
    private bool() {}


    public static final int dialog_wallet_install_has_image = 0x7f090005;
  }
}
