/*
 * Builds a bottom-anchored settings sheet with one row per entry in MainHook.strings, each row
 * holding a label and a toggle button whose text and background show whether that flag is on. Flag
 * state is read and written through ReflectionPrefsUtil under the key MainHook.strings[i] with
 * type 2. A few options also keep extra values under their own keys, using type 1 for text and
 * type 3 for numbers. onCreate prepares the window, fills the labels, then inflates the layout and
 * builds the rows. Each button's id is its index, and onClick uses that id to choose between a
 * plain toggle and a follow-up input dialog that turns the flag on only when confirmed.
 */
package com.dorriro.q.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriro.q.util.ReflectionPrefsUtil;
import com.dorriro.q.R;
import com.dorriro.q.hook.MainHook;

import java.io.IOException;

/**
 * Acts as the click listener for every toggle button it creates, so one onClick serves all rows
 * and tells them apart by view id.
 */
public class RDialog extends Dialog implements View.OnClickListener {

    /**
     * Labels line up by index with MainHook.strings.
     */
    String[] menu = new String[MainHook.strings.length];
    /**
     * Context used for views, preferences, toasts and the nested AlertDialogs; the layout and
     * drawables instead come from a separate package context built in initView.
     */
    Context mContext;
    View dialogView;

    /**
     * Container the rows are appended to; it is null until initView finds the view tagged
     * "scroll", so addView must not run before that lookup.
     */
    LinearLayout scroll;
    /**
     * Row and button backgrounds are built once in initView and reused by every row. onClick swaps
     * a button between the open and close instances to show its new state.
     */
    GradientDrawable itemCloseDrawable;
    GradientDrawable itemOpenDrawable;
    GradientDrawable itemLayoutDrawable;


    public RDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, which is why it comes before
        // initView's setContentView; in the other order the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        // A transparent window background lets the root layout's own rounded white drawable be the
        // only visible shape.
        GradientDrawable g = new GradientDrawable();
        g.setColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(g);
        getWindow().setGravity(Gravity.BOTTOM);
        // initData has to fill the labels before initView reads menu[id] while building the rows.
        initData();
        initView();
    }

    /**
     * Indexes 0 to 30 must match the same positions in MainHook.strings. That array needs at least
     * 31 entries or these assignments throw, and any entries past index 30 get no label here.
     */
    private void initData() {
        menu[0] = "隐藏下拉小程序";
        menu[1] = "隐藏截屏分享";
        menu[2] = "隐藏群内右上角一起嗨";
        menu[3] = "默认聊天气泡";
        menu[4] = "默认聊天字体";
        menu[5] = "隐藏头像挂件";

        menu[6] = "隐藏群聊标识";
        menu[7] = "禁止秀图自动展示";
        menu[8] = "屏蔽群名片炫彩字";
        menu[9] = "屏蔽进群特效";
        menu[10] = "屏蔽群全体类消息";
        menu[11] = "屏蔽掉落特效";

        menu[12] = "屏蔽送礼动画";
        menu[13] = "隐藏编辑框粘贴提示";
        menu[14] = "屏蔽戳一戳窗口动画";
        menu[15] = "简洁模式用圆头像";
        menu[16] = "自定义等级";
        menu[17] = "自定义电量";

        menu[18] = "禁用滑动回复";
        menu[19] = "禁用回复自动艾特";
        menu[20] = "定时发送消息";
        menu[21] = "聊天页显示完整时间";
        menu[22] = "自定义启动图";
        menu[23] = "自定义机型";

        menu[24] = "显示全部消息数量";
        menu[25] = "消息小尾巴";
        menu[26] = "群上传apk显示应用名";
        menu[27] = "链接用浏览器打开";
        menu[28]="联系人页Tab精简";
        menu[29] = "免广告送免费礼物";
        menu[30] = "不自动显示群公告弹窗";
    }


    /**
     * Inflates the layout, sets up the avatar image and its path editor, builds the backgrounds,
     * then adds one row per flag with its state read from preferences.
     */
    private void initView() {
        Context moduleContext = null;
        // R ids belong to the com.dorriro.q package, so the layout and drawables are resolved
        // through a context for that package rather than through mContext.
        try {
            // The two flags let the module's resources load from inside another app's context
            // without the usual signature checks.
            moduleContext = mContext.createPackageContext("com.dorriro.q", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The layout is parsed from the module's resources, but it is inflated through mContext
        // below, so the views belong to the hosting context.
        XmlResourceParser parser = moduleContext.getResources().getLayout(R.layout.dialog);

        LinearLayout linearLayout = new LinearLayout(mContext);
        // Because a root is passed, inflate attaches the layout to linearLayout and returns that
        // wrapper, so dialogView is the wrapper and findViewWithTag searches through it.
        dialogView = LayoutInflater.from(mContext).inflate(parser, linearLayout);
        setContentView(dialogView);

        // Type 1 reads are treated as strings here, and the equals call below expects a non-null
        // value. An empty string means no custom avatar was set.
        final String headPath = (String) ReflectionPrefsUtil.read(mContext, "HeadPath", 1);
        ImageView img = (ImageView) dialogView.findViewWithTag("img");

        //设置头像
        if (headPath.equals("")) {
            // With no stored path, the bundled drawable is loaded from the module's resources;
            // otherwise the image is decoded from the file path as given.
            img.setImageDrawable(moduleContext.getResources().getDrawable(R.drawable.tx));
        } else {
            img.setImageBitmap(BitmapFactory.decodeFile(headPath));
        }

        //设置监听
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving a new avatar path only updates the stored value. The image shown now is
                // not redrawn, and the new path is read the next time initView runs.
                final EditText editText = new EditText(mContext);
                new AlertDialog.Builder(mContext).setTitle("输入路径").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReflectionPrefsUtil.write(mContext, "HeadPath", editText.getText().toString(), 1);
                        Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });


        LinearLayout rootLayout = (LinearLayout) dialogView.findViewWithTag("rootlayout");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the top corners are rounded, which suits a sheet pinned to the bottom
        // of the screen.
        gradientDrawable.setCornerRadii(new float[]{45, 45, 45, 45, 0, 0, 0, 0});
        rootLayout.setBackground(gradientDrawable);


        // Row background shades from white on the left to a light blue on the right.
        itemLayoutDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.WHITE, 0xFF66CCFF});
        itemLayoutDrawable.setCornerRadius(25f);

        itemCloseDrawable = new GradientDrawable();
        itemCloseDrawable.setColor(Color.WHITE);
        // A radius of 90 is large enough to make the wrap-content buttons look pill-shaped.
        itemCloseDrawable.setCornerRadius(90f);


        itemOpenDrawable = new GradientDrawable();
        itemOpenDrawable.setColor(Color.YELLOW);
        itemOpenDrawable.setCornerRadius(90f);

        scroll = (LinearLayout) dialogView.findViewWithTag("scroll");

        // Each row's initial label and background come from the stored type 2 flag for that index,
        // cast straight to boolean. For example, if strings[7] reads true, row 7 starts as "已开启"
        // with the yellow background.
        for (int id = 0; id < MainHook.strings.length; id++) {
            if ((boolean) ReflectionPrefsUtil.read(mContext, MainHook.strings[id],2)) {
                addView(menu[id], id, "已开启", itemOpenDrawable);
            } else {
                addView(menu[id], id, "未开启", itemCloseDrawable);
            }
        }


    }

    /**
     * Adds one row: a label above a button showing the state text. The button's id is the flag
     * index that onClick later uses to look up MainHook.strings.
     */
    private void addView(String info, int id, String title, Drawable drawable) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackground(itemLayoutDrawable);
        linearLayout.setElevation(10);


        TextView textView = new TextView(mContext);
        textView.setText(info);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20f);


        Button button = new Button(mContext);
        button.setText(title);
        // View ids are reused as array indexes, so they run 0 to length-1 and can repeat ids of
        // other views; nothing here looks buttons up by id.
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setElevation(10);
        button.setPadding(50, 20, 50, 20);
        button.setOnClickListener(this);

        button.setBackground(drawable);


        linearLayout.addView(textView);
        linearLayout.addView(button);
        // Layout params are read after the views are attached, because the parent LinearLayout
        // creates them during addView. The casts hold because both parents are LinearLayouts.
        scroll.addView(linearLayout);

        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.topMargin=30;
        textLayoutParams.leftMargin=30;
        textLayoutParams.gravity=Gravity.TOP | Gravity.LEFT;
        textView.setLayoutParams(textLayoutParams);

        LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        buttonLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonLayoutParams.rightMargin=20;
        buttonLayoutParams.bottomMargin=20;
        // In this vertical parent the horizontal part of the gravity pushes the button to the
        // right edge, under the left-aligned label.
        buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        button.setLayoutParams(buttonLayoutParams);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.leftMargin = 20;
        linearLayoutParams.rightMargin = 20;
        linearLayoutParams.topMargin = 10;
        linearLayoutParams.bottomMargin = 10;
        linearLayout.setLayoutParams(linearLayoutParams);

    }

    /**
     * The width and height are set after super.show(), once the window is attached and its
     * attributes are in use, so the sheet spans the full screen width.
     */
    @Override
    public void show() {
        super.show();
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }


    /**
     * Handles every row button: the options with extra input open a dialog when they are off and
     * switch off directly when they are on, and all other options flip their stored flag.
     */
    @Override
    public void onClick(View v) {

        Button button = (Button) v;
        // The state is taken from the button's current text, so it is true when the button reads
        // "未开启". The default branch instead reads the stored flag.
        boolean isNeedDialog = button.getText().toString().equals("未开启");

        switch (v.getId()) {
            case 3://默认聊天气泡
                // Builds the path of a file in the host's files directory and changes its
                // permissions with a shell chmod. Mode 000 is used when turning the option on and
                // 755 when turning it off.
                String filePath = mContext.getFilesDir().getAbsolutePath() + "/bubble_info";
                if (isNeedDialog) {
                    Runtime runtime = Runtime.getRuntime();
                    try {
                        // The flag and the button change only if exec does not throw. The exit
                        // status of chmod is not checked, so a failed chmod still marks the option
                        // as changed.
                        runtime.exec("chmod 000 " + filePath);
                        ReflectionPrefsUtil.write(mContext, MainHook.strings[3], "true",2);
                        button.setText("已开启");
                        button.setBackground(itemOpenDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Runtime runtime = Runtime.getRuntime();
                    try {
                        runtime.exec("chmod 755 " + filePath);
                        ReflectionPrefsUtil.write(mContext, MainHook.strings[3], "false",2);
                        button.setText("未开启");
                        button.setBackground(itemCloseDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case 10://屏蔽群全体消息
                if (isNeedDialog) {
                    // The follow-up dialogs receive the tapped view so their confirm handlers can
                    // update that button's text and background directly.
                    showAllMessageDialog(v);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[10], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                }

                break;

            case 16://自定义等级
                if (isNeedDialog) {
                    showQQLevelDialog(v);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[16], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                }

                break;

            case 17://自定义电量
                if (isNeedDialog) {
                    showBatteryDialog(v);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[17], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                }

                break;
            case 22://自定义启动图
                if (isNeedDialog) {
                    showSplashDialog(v);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[22], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                }

                break;
            case 23://自定义机型
                if (isNeedDialog) {
                    showPhoneDialog(v);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[23], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                }

                break;


            case 25://小尾巴

                if (isNeedDialog) {
                    showMsgTailDialog(v);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[25], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                }


                break;

            // Plain toggle for indexes without a special case: a stored true becomes "false" with
            // the closed look, and anything else becomes "true" with the open look. Values are
            // written as the strings "true" and "false" with type 2.
            default:


                if ((boolean) ReflectionPrefsUtil.read(mContext, MainHook.strings[v.getId()],2)) {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[v.getId()], "false",2);
                    button.setText("未开启");
                    button.setBackground(itemCloseDrawable);
                } else {
                    ReflectionPrefsUtil.write(mContext, MainHook.strings[v.getId()], "true",2);
                    button.setText("已开启");
                    button.setBackground(itemOpenDrawable);
                }
                break;


        }
    }


    /**
     * Edits the comma-separated keyword list stored under "AllMessageMsg". Confirming turns on
     * flag 10 and saves the text even when it is empty; cancelling changes nothing and leaves the
     * button off.
     */
    private void showAllMessageDialog(final View v) {
        final String key = (String) ReflectionPrefsUtil.read(mContext, "AllMessageMsg", 1);
        final EditText editText = new EditText(mContext);

        // A saved list is shown for editing; otherwise the hint gives a two-keyword example of the
        // expected format.
        if (!key.equals("")) {
            editText.setText(key);
        } else {
            editText.setHint("输入屏蔽的关键字,以英文逗号分隔,例如 @全体成员,有回执消息");
        }
        new AlertDialog.Builder(mContext).setTitle("提示").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key comes from v's id, which is 10 on this path, so this writes the same
                // flag that onClick turns off.
                ReflectionPrefsUtil.write(mContext, MainHook.strings[v.getId()], "true",2);
                ReflectionPrefsUtil.write(mContext, "AllMessageMsg", editText.getText().toString(),1);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }


    /**
     * Level is read and written with type 3. The stored value prefills the field through
     * String.valueOf. An empty field stores nothing.
     */
    private void showQQLevelDialog(final View v) {
        String level = String.valueOf(ReflectionPrefsUtil.read(mContext, "IQQLevel",3));
        final EditText editText = new EditText(mContext);
        editText.setText(level);

        new AlertDialog.Builder(mContext).setTitle("输入等级").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editText.getText().toString().equals("")) {
                    return;
                }
                // The flag is written before the level. If the level write throws on bad text, the
                // flag may already be set while the button is not updated.
                ReflectionPrefsUtil.write(mContext, MainHook.strings[16], "true",2);
                ReflectionPrefsUtil.write(mContext, "IQQLevel", editText.getText().toString(),3);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Two confirm buttons: "未在充电" (not charging) stores the level as entered, and "正在充电"
     * (charging) adds bit 0x80. The field shows the stored level without that bit; an empty field
     * stores nothing.
     */
    private void showBatteryDialog(final View v) {

        // The stored value is read as an int and has bit 0x80 cleared before display. For example,
        // a stored 178 (0x80 | 50) shows as 50.
        String level = String.valueOf((int) ReflectionPrefsUtil.read(mContext, "IBattery",3) & ~0x80);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText batteryEDT = new EditText(mContext);
        // Numeric input keeps most non-digits out of the field, though an empty field is still
        // possible and is checked in each handler.
        batteryEDT.setInputType(InputType.TYPE_CLASS_NUMBER);
        batteryEDT.setText(level);
        linearLayout.addView(batteryEDT);

        new AlertDialog.Builder(mContext).setTitle("输入电量").setView(linearLayout).setPositiveButton("未在充电", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (batteryEDT.getText().toString().equals("")) {
                    return;
                }
                ReflectionPrefsUtil.write(mContext, MainHook.strings[17], "true",2);
                ReflectionPrefsUtil.write(mContext, "IBattery", batteryEDT.getText().toString(),3);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("正在充电", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (batteryEDT.getText().toString().equals("")) {
                    return;
                }
                ReflectionPrefsUtil.write(mContext, MainHook.strings[17], "true",2);
                // The charging variant sets bit 0x80 on the parsed level. For example, entering 50
                // stores "178" with type 3, and the next open shows 50 again through the mask
                // above.
                ReflectionPrefsUtil.write(mContext, "IBattery", String.valueOf(0x80 | Integer.parseInt(batteryEDT.getText().toString())),3);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Prefills the field with the stored splash image path. Confirming turns on flag 22 and saves
     * the text as entered, including an empty path.
     */
    private void showSplashDialog(final View v) {
        String splashFilePath = String.valueOf(ReflectionPrefsUtil.read(mContext, "SplashFilePath",1));
        final EditText editText = new EditText(mContext);
        // String.valueOf keeps this line working even if the read returns a non-string; a null
        // read would show as the text "null".
        editText.setText(splashFilePath);

        new AlertDialog.Builder(mContext).setTitle("输入图片路径").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReflectionPrefsUtil.write(mContext, MainHook.strings[22], "true",2);
                ReflectionPrefsUtil.write(mContext, "SplashFilePath", editText.getText().toString(),1);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Unlike the other dialogs, neither field is prefilled with the stored values. Confirming
     * overwrites both "PhoneManufacturer" and "PhoneModel", even with empty text.
     */
    private void showPhoneDialog(final View v) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText manufacturerEDT = new EditText(mContext);
        final EditText modelEDT = new EditText(mContext);
        manufacturerEDT.setHint("厂商");
        modelEDT.setHint("型号");

        linearLayout.addView(manufacturerEDT);
        linearLayout.addView(modelEDT);

        new AlertDialog.Builder(mContext).setTitle("输入厂商和型号").setView(linearLayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReflectionPrefsUtil.write(mContext, MainHook.strings[23], "true",2);
                ReflectionPrefsUtil.write(mContext, "PhoneManufacturer", manufacturerEDT.getText().toString(),1);
                ReflectionPrefsUtil.write(mContext, "PhoneModel", modelEDT.getText().toString(),1);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Edits a prefix and a suffix stored as two type 1 strings. Each field shows its saved value,
     * or a hint when that value is empty.
     */
    private void showMsgTailDialog(final View v) {
        String before = String.valueOf(ReflectionPrefsUtil.read(mContext, "MsgTailBefore",1));
        String after = String.valueOf(ReflectionPrefsUtil.read(mContext, "MsgTailAfter",1));

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText beforeEDT = new EditText(mContext);
        final EditText afterEDT = new EditText(mContext);


        if (before.equals("")) {
            beforeEDT.setHint("前缀");
        } else {
            beforeEDT.setText(before);
        }

        if (after.equals("")) {
            afterEDT.setHint("后缀");
        } else {
            afterEDT.setText(after);
        }

        linearLayout.addView(beforeEDT);
        linearLayout.addView(afterEDT);

        new AlertDialog.Builder(mContext).setTitle("输入小尾巴前缀和后缀").setView(linearLayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming saves both parts as entered, so clearing a field stores an empty
                // prefix or suffix while the option stays on.
                ReflectionPrefsUtil.write(mContext, MainHook.strings[25], "true",2);
                ReflectionPrefsUtil.write(mContext, "MsgTailBefore", beforeEDT.getText().toString(),1);
                ReflectionPrefsUtil.write(mContext, "MsgTailAfter", afterEDT.getText().toString(),1);
                ((Button) v).setText("已开启");
                ((Button) v).setBackground(itemOpenDrawable);
                Toast.makeText(mContext, "完成", Toast.LENGTH_LONG).show();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

}
