/*
 * Lets the user pick a city from a list of known names sorted by pinyin initials, or by tapping
 * the located city. Either choice stores the name in the shared App instance and closes the screen
 * with RESULT_OK. The located-city text is filled in by onLocation when a LocationResult arrives
 * through the event bus registered in initView. Pinyin must be initialised with the city
 * dictionary before buildCityList converts names.
 */
package cn.solrania.mobileshop.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.adapter.CityAdapter;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ListViewForScrollView;
import cn.solrania.mobileshop.event.LocationResult;
import cn.solrania.mobileshop.model.CityModel;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CityActivity extends BaseActivity {
    @BindView(R.id.city_location)
    TextView cityLocation;
    @BindView(R.id.city_current)
    TextView cityCurrent;
    @BindView(R.id.scrollview)
    ScrollView citySc;

    @BindView(R.id.city_listview)
    ListViewForScrollView cityListview;
    private CityAdapter cityAdapter;


    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initView() {
        setTitle("选择城市");
        // Registered first so a LocationResult posted while this screen is open reaches
        // onLocation.
        registerEventBus();

        // Must run before buildCityList, which calls Pinyin.toPinyin on every name.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        cityCurrent.setText(getString(R.string.city_current, App.getInstance().getCityName()));
        // Shows the stored city until a location event replaces the text.
        cityLocation.setText(App.getInstance().getCityName());

        cityAdapter = new CityAdapter(this, buildCityList(), new CityAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(int position, String selectedCity) {
                App.getInstance().setCityName(selectedCity);
                onBackPressed();
            }
        });
        cityListview.setAdapter(cityAdapter);
        citySc.smoothScrollTo(0, 0);
    }


    @OnClick(R.id.city_location)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.city_location:
                // The failure text written by onLocation is not a city, so tapping it selects
                // nothing and the screen stays open.
                if ("定位失败".equals(cityLocation.getText().toString())) {
                    break;
                }
                App.getInstance().setCityName(cityLocation.getText().toString());
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Returns null rather than an empty list when App has no city names. Each name must be
     * non-empty, since its pinyin's first character is read.
     */
    private List<CityModel> buildCityList() {
        List<CityModel> cityModels = null;
        List<String> city = App.getInstance().getCityNames();
        if (city != null && city.size() > 0) {
            cityModels = new ArrayList<>();
            for (String c : city) {
                CityModel model = new CityModel();
                model.setCity(c);
                String sp = Pinyin.toPinyin(c, ",");
                model.setSpell(getInitials(sp));
                // The uppercased first character of the pinyin string; "@" and "#" here take part
                // in the special ordering below.
                model.setFirst(String.valueOf(sp.charAt(0)).toUpperCase());
                cityModels.add(model);
            }
            Collections.sort(cityModels, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareCities((CityModel) o1, (CityModel) o2);
                }

                // Entries whose first is "@" sort before others and "#" entries after. All others
                // compare by their initials string, and since Collections.sort is stable, cities
                // with equal initials keep the order App gave them.
                public int compareCities(CityModel model1, CityModel model2) {
                    //根据拼音进行排序
                    if (model1.getFirst().equals("@") || model2.getFirst().equals("#")) {
                        return -1;
                    } else if (model1.getFirst().equals("#") || model2.getFirst().equals("@")) {
                        return 1;
                    } else {
                        return model1.getSpell().compareTo(model2.getSpell());
                    }
                }
            });
        }
        return cityModels;
    }

    /**
     * Joins the first character of each comma-separated syllable; for example "AB,CD,EF" becomes
     * "ACE".
     */
    private String getInitials(String text) {
        StringBuffer sb = new StringBuffer();
        String[] strs = text.split(",");
        for (String str : strs) {
            sb.append(str.charAt(0));
        }
        return sb.toString();
    }

    @Subscribe
    public void onLocation(LocationResult result) {
        // Success shows the located address. Failure writes the text that onViewClicked treats as
        // not selectable.
        if (result.isSuccess()) {
            cityLocation.setText(result.getAddress());
        } else cityLocation.setText("定位失败");
    }
}
