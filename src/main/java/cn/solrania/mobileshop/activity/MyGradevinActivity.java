/*
 * Shows four bill rows and opens a separate bill activity for whichever row is tapped, each under
 * its own request code. The row views are bound by annotation from the layout returned by
 * getLayoutId, and initView only hands on to initData. Pressing back returns -1 to the caller and
 * closes the screen.
 */
package cn.solrania.mobileshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.BaseActivity;

public class MyGradevinActivity extends BaseActivity {
    @BindView(R.id.ll_bill_gradevin)
    LinearLayout llBillGradevin;
    @BindView(R.id.ll_bill_deliver)
    LinearLayout llBillDeliver;
    @BindView(R.id.ll_bill_gift)
    LinearLayout llBillGift;
    @BindView(R.id.ll_bill_convert)
    LinearLayout llBillConvert;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mygradevin;
    }

    @Override
    protected void initView() {


        initData();
    }



    private void initData() {

    }
   /**
    * Each row maps to one activity and a distinct request code (1001 gradevin, 1002 deliver, 1003
    * gift, 1004 convert), so a returned result can be told apart by its code.
    */
   @OnClick({R.id.ll_bill_gradevin,R.id.ll_bill_deliver,R.id.ll_bill_gift,R.id.ll_bill_convert})
   public void onBtnclick(View view){
     switch (view.getId()){
         case R.id.ll_bill_gradevin:
             startActivityForResult(new Intent(MyGradevinActivity.this,BillGradevinActivity.class),1001);
             break;
         case R.id.ll_bill_deliver:
             startActivityForResult(new Intent(MyGradevinActivity.this,BillDeliverActivity.class),1002);
             break;
         case R.id.ll_bill_gift:
             startActivityForResult(new Intent(MyGradevinActivity.this,BillGiftActivity.class),1003);
             break;
         case R.id.ll_bill_convert:
             startActivityForResult(new Intent(MyGradevinActivity.this,BillConvertActivity.class),1004);
             break;
     }

   }

    @Override
    public void onBackPressed() {
        // The caller gets a success result even when the user leaves with back; finish is called
        // here instead of the default back handling.
        setResult(RESULT_OK);
        finish();
    }
}
