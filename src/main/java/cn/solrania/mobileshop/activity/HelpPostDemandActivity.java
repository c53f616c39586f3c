/*
 * Builds the help-demand posting form, whose visible rows and titles depend on the integer "type"
 * extra read at start-up. initViews registers the screen on the event bus, loads the demand string
 * arrays and then configures the type, which also creates the shared option picker that later
 * clicks rely on. Clicks on the standard-mode, sex and duration rows open that picker with a
 * checked list built from a string array. The time row opens a lazily built time picker. A chosen
 * option is written back into a text view, and a TimeSelectEvent from the bus updates the time
 * row's text.
 */
package cn.solrania.mobileshop.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.event.TimeSelectEvent;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.dialog.OptionPickerDialog;
import cn.solrania.mobileshop.dialog.TimePickerDialog;
import cn.solrania.mobileshop.customview.GridviewForScrollView;
import cn.solrania.mobileshop.model.CheckModel;
import cn.solrania.mobileshop.utils.DateUtils;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HelpPostDemandActivity extends BaseActivity implements OptionPickerDialog.OnOptionSelectListener {

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 标题图标
     */
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    /**
     * 标题区
     */
    @BindView(R.id.ly_title)
    RelativeLayout lyTitle;
    @BindView(R.id.gv_demand)
    GridviewForScrollView gvDemand;

    /**
     * 说明内容
     */
    @BindView(R.id.demand_desc_input)
    EditText demandDescInput;
    /**
     * 需求说明
     */
    @BindView(R.id.demand_desc)
    LinearLayout demandDesc;

    @BindView(R.id.demand_stdmode_input)
    TextView demandStdmodeInput;
    @BindView(R.id.demand_stdmode)
    LinearLayout demandStdmode;


    /**
     * 性别选择
     */
    @BindView(R.id.demand_sex_input)
    TextView demandSexInput;
    /**
     * 性别
     */
    @BindView(R.id.demand_sex)
    LinearLayout demandSex;


    /**
     * 悬赏金额
     */
    @BindView(R.id.demand_reward_input)
    EditText demandRewardInput;
    /**
     * 悬赏
     */
    @BindView(R.id.demand_reward)
    LinearLayout demandReward;


    /**
     * 时间
     */
    @BindView(R.id.demand_time_title)
    TextView demandTimeTitle;
    /**
     * 时间选择
     */
    @BindView(R.id.demand_time_input)
    TextView demandTimeInput;
    /**
     * 时间
     */
    @BindView(R.id.demand_time)
    LinearLayout demandTime;


    /**
     * 过期时间
     */
    @BindView(R.id.demand_expiry_input)
    TextView demandExpiryInput;
    /**
     * 过期时间
     */
    @BindView(R.id.demand_expiry)
    LinearLayout demandExpiry;


    /**
     * 时长title
     */
    @BindView(R.id.demand_duration_title)
    TextView demandDurationTitle;
    /**
     * 时间长选择
     */
    @BindView(R.id.demand_duration_input)
    TextView demandDurationInput;
    /**
     * 时长
     */
    @BindView(R.id.demand_duration)
    LinearLayout demandDuration;


    /**
     * 地址1
     */
    @BindView(R.id.demand_addr1_title)
    TextView demandAddr1Title;
    /**
     * 地址选择
     */
    @BindView(R.id.demand_addr1_input)
    TextView demandAddr1Input;
    /**
     * 选择地址
     */
    @BindView(R.id.demand_addr1)
    LinearLayout demandAddr1;


    /**
     * 备注说明
     */
    @BindView(R.id.demand_addr1_desc_input)
    TextView demandAddr1DescInput;
    @BindView(R.id.demand_addr1_desc)
    LinearLayout demandAddr1Desc;


    /**
     * 联系人电话
     */
    @BindView(R.id.demand_phone1_title)
    TextView demandPhone1Title;
    /**
     * 电话
     */
    @BindView(R.id.demand_phone1_input)
    EditText demandPhone1Input;
    @BindView(R.id.demand_phone1)
    LinearLayout demandPhone1;


    /**
     * 地址2
     */
    @BindView(R.id.demand_addr2_title)
    TextView demandAddr2Title;
    /**
     * 地址选择
     */
    @BindView(R.id.demand_addr2_input)
    TextView demandAddr2Input;
    /**
     * 选择地址
     */
    @BindView(R.id.demand_addr2)
    LinearLayout demandAddr2;


    /**
     * 备注
     */
    @BindView(R.id.demand_addr2_desc_input)
    TextView demandAddr2DescInput;
    /**
     * 备注
     */
    @BindView(R.id.demand_addr2_desc)
    LinearLayout demandAddr2Desc;

    /**
     * 联系人电话
     */
    @BindView(R.id.demand_phone2_title)
    TextView demandPhone2Title;
    /**
     * 电话
     */
    @BindView(R.id.demand_phone2_input)
    EditText demandPhone2Input;
    /**
     * 联系人电话
     */
    @BindView(R.id.demand_phone2)
    LinearLayout demandPhone2;

    /**
     * 发布需求
     */
    @BindView(R.id.demand_post)
    Button demandPost;


    /**
     * Filled by loadStringArrays; showOptionPicker reloads its array by resource id on every call
     * instead of reading these.
     */
    private String[] titleArray;
    private String[] sexArray;
    private String[] durationArray;
    private String[] stdmodeArray;

    /**
     * Created once in setupDemandType and reused for every option row; showOptionPicker and
     * onOptionSelected assume it already exists.
     */
    private OptionPickerDialog optionPicker;

    /**
     * Computed lazily in updateTimeText as the current time plus 120 minutes; null until the first
     * time update.
     */
    private DateUtils.MyTime defaultTime;
    /**
     * Last time delivered by a TimeSelectEvent; once set, it wins over defaultTime for display.
     */
    private DateUtils.MyTime selectedTime;
    /**
     * Built on the first click on the time row and reused after that.
     */
    private TimePickerDialog timePicker;
    /**
     * Value of the "type" intent extra, or 0 when the extra is absent.
     */
    private int demandType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_demand;
    }

    @Override
    protected void initViews() {
        // Registration lets TimeSelectEvent posts reach onTimeSelected while this screen is
        // active.
        registerEventBus();
        loadStringArrays();
        // Must run before any row click, because it creates the option picker that
        // showOptionPicker uses.
        setupDemandType();
    }

    private void loadStringArrays() {
        titleArray = getResources().getStringArray(R.array.help_demand_title);
        sexArray = getResources().getStringArray(R.array.help_demand_sex);
        durationArray = getResources().getStringArray(R.array.help_demand_duration);
        stdmodeArray = getResources().getStringArray(R.array.help_demand_stdmode);
    }

    private void setupDemandType() {
        optionPicker = new OptionPickerDialog(HelpPostDemandActivity.this);
        optionPicker.setOnOptionSelectListener(this);
        // A missing extra yields 0, so the form falls back to the first layout. A value outside 0
        // to 3 matches no case and leaves every row visible with the titles from the layout.
        demandType = getIntent().getIntExtra("type", 0);
        switch (demandType) {
            // Single-address form: hides the standard-mode row, the second address block and both
            // phone rows, but keeps duration.
            case 0: // 帮忙保管
                demandStdmode.setVisibility(View.GONE);
                demandAddr2.setVisibility(View.GONE);
                demandAddr2Desc.setVisibility(View.GONE);
                demandPhone1.setVisibility(View.GONE);
                demandPhone2.setVisibility(View.GONE);
                demandTimeTitle.setText(R.string.help_demand_kept_time);
                demandAddr1Title.setText(R.string.help_demand_kept_address);
                demandDurationTitle.setText(R.string.help_demand_kept_duration);
                break;
            // Start and end address form with no notes, phones, standard mode or duration.
            case 1: // 代驾需求
                demandStdmode.setVisibility(View.GONE);
                demandAddr1Desc.setVisibility(View.GONE);
                demandAddr2Desc.setVisibility(View.GONE);
                demandPhone1.setVisibility(View.GONE);
                demandPhone2.setVisibility(View.GONE);
                demandDuration.setVisibility(View.GONE);
                demandTimeTitle.setText(R.string.help_demand_drive_time);
                demandAddr1Title.setText(R.string.help_demand_drive_start);
                demandAddr2Title.setText(R.string.help_demand_drive_end);
                break;
            // The only type that keeps both address blocks, both phone rows and standard mode; it
            // hides the description and duration instead.
            case 2: // 跑腿需求
                demandDesc.setVisibility(View.GONE);
                demandDuration.setVisibility(View.GONE);
                demandTimeTitle.setText(R.string.help_demand_errand_time);
                demandAddr1Title.setText(R.string.help_demand_errand_fatch);
                demandPhone1Title.setText(R.string.help_demand_fatch_phone);
                demandAddr2Title.setText(R.string.help_demand_errand_recv);
                demandPhone2Title.setText(R.string.help_demand_recv_phone);
                break;
            // Hides the same rows as type 0 and differs only in the three title strings.
            case 3: // 排队需求
                demandStdmode.setVisibility(View.GONE);
                demandAddr2.setVisibility(View.GONE);
                demandAddr2Desc.setVisibility(View.GONE);
                demandPhone1.setVisibility(View.GONE);
                demandPhone2.setVisibility(View.GONE);
                demandTimeTitle.setText(R.string.help_demand_queue_time);
                demandAddr1Title.setText(R.string.help_demand_queue_address);
                demandDurationTitle.setText(R.string.help_demand_queue_duration);
                break;
        }
    }


    @OnClick({R.id.demand_stdmode, R.id.demand_sex, R.id.demand_time, R.id.demand_duration, R.id.demand_addr1, R.id.demand_addr2, R.id.demand_expiry, R.id.demand_post})
    public void onViewClicked(View view) {
        // Each option row passes its own input text view, so the picker can pre-check the value
        // the row currently shows.
        switch (view.getId()) {
            case R.id.demand_stdmode:
                // needSetCurrent is true, so the row's present text decides which option starts
                // checked; the title id passed is 0.
                showOptionPicker(R.array.help_demand_stdmode, true, 0, demandStdmodeInput);
                break;
            case R.id.demand_sex: // 性别
                showOptionPicker(R.array.help_demand_sex, true, 0, demandSexInput);
                break;
            case R.id.demand_duration: // 时长
                showOptionPicker(R.array.help_demand_duration, true, 0, demandDurationInput);
                break;
            case R.id.demand_time: // 时间
                showTimePicker();
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the option list on every call, so the check mark follows the row's current text.
     * Example: entries {"", "A", "B"} with the row showing "B" yield two models, with only "B"
     * checked. With needSetCurrent false, textItem stays empty, and because empty entries are
     * skipped nothing is checked. view must be a TextView when needSetCurrent is true, or the cast
     * throws.
     */
    private void showOptionPicker(int arrayId, boolean needSetCurrent, int titleId, View view) {
        String[] loadArray = getResources().getStringArray(arrayId);
        String textItem = "";
        List<CheckModel> list = new ArrayList<>();

        if (needSetCurrent) {
            textItem = ((TextView) view).getText().toString();
        }
        // 跳过空选项，勾选当前已选中的文字
        for (String str : loadArray) {
            if (EmptyUtils.isEmpty(str)) {
                continue;
            }

            if (textItem.equals(str)) {
                list.add(new CheckModel(str, true));
            } else {
                list.add(new CheckModel(str, false));
            }
        }

        // The chained setters reconfigure the shared picker before showing it, replacing whatever
        // list an earlier row left there.
        optionPicker.setOptions(list).setShowChecked(needSetCurrent).setTarget(titleId, view);
        optionPicker.showDialog();
    }

    private void showTimePicker() {
        // The dialog and its immediate label are set up once; later clicks only refresh the times.
        if (timePicker == null) {
            timePicker = new TimePickerDialog(HelpPostDemandActivity.this);
            timePicker.setImmediateLabel("立即前往");
        }
        // Either time may still be null here, before any time has been chosen or computed.
        timePicker.setTimes(defaultTime, selectedTime).showDialog();
    }

    @SuppressLint("WrongConstant")
    private void updateTimeText(boolean isImmediate) {
        if (defaultTime == null) {
            // The default is the current moment plus 120 minutes, so opening the screen at 14:30
            // gives 16:30; Calendar rolls over the hour and date as needed.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 120);
            defaultTime = DateUtils.toMyTime(calendar.getTime());

            //如果没有点击立即前往，按正常处理
            defaultTime.isNow = isImmediate;
            // Only the immediate case replaces the text with the fixed label. onTimeSelected
            // passes false, so in that path the default keeps the text from DateUtils.toMyTime.
            if (isImmediate) {
                defaultTime.text = "尽快送达";
            }
        }

        // The fixed label is shown as it is; any other text is wrapped in the R.string.map_time
        // format. defaultTime is computed above even when selectedTime is set, because that null
        // check runs first.
        if (selectedTime == null) {
            demandTimeInput.setText("尽快送达".equals(defaultTime.text) ? defaultTime.text : getString(R.string.map_time, defaultTime.text));
        } else {
            demandTimeInput.setText("尽快送达".equals(selectedTime.text) ? selectedTime.text : getString(R.string.map_time, selectedTime.text));
        }
    }

    @Override
    public void onOptionSelected(View title, int index, String message) {
        if (title instanceof TextView) {
            ((TextView) title).setText(message);

            if (title == demandSexInput || title == demandTimeInput
                    || title == demandDurationInput || title == demandExpiryInput) {

            } else if (title == demandStdmodeInput) {

            }

        }
        optionPicker.dismissDialog();
    }

    @Override
    public void onOptionDeselected(View title, int index, String message) {

    }

    /**
     * Runs for each TimeSelectEvent posted while the screen is registered, and null events are
     * ignored. selectedTime is stored before updateTimeText runs, so the new time replaces the
     * default in the row.
     */
    @Subscribe
    public void onTimeSelected(TimeSelectEvent event) {
        if (event != null) {
            selectedTime = event.getTime();
            updateTimeText(false);
        }
    }
}
