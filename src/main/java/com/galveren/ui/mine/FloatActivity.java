/*
 * Hosts the floating account panel, in which a bottom radio group picks one of four fragment pages
 * shown in a NoScrollViewPager. initViews wires the radio group and fills the pager from a fixed
 * fragment array. It then asks for external-storage write permission and binds the FileDownloader
 * service if it is not yet connected. The storage sub-directory flag is set from the current
 * permission state both at setup and again when the permission dialog returns, so it ends up
 * matching the user's answer. Enter and exit transitions are looked up by resource name at run
 * time.
 */
package com.galveren.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.liulishuo.filedownloader.FileDownloader;
import com.galveren.presenter.BasePresenter;
import com.galveren.downloader.PermissionRequest;
import com.galveren.downloader.StorageSettings;
import com.galveren.ui.BaseActivity;
import com.galveren.ui.BaseFragment;
import com.galveren.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private NoScrollViewPager viewPager;
    private RadioGroup rgBottom;
    private RadioButton rbAccount;
    private RadioButton rbGift;
    private RadioButton rbCustomerService;
    private RadioButton rbMore;

    /**
     * Backing list for the pager adapter, rebuilt from tabFragments in initViews. onCheckedChanged
     * relies on child i of rg_bottom mapping to page i, so the order here must match the button
     * order in the layout.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created once with the activity by the field initialiser. The adapter hands out these same
     * instances for every position instead of building new ones.
     */
    private BaseFragment tabFragments[] = {
            new HomeFragment(),
            new GiftFragment(),
            new CustomerServiceFragment(),
            new MoreFragment()
    };

    /**
     * 权限获取
     */
    private void requestStoragePermission() {
        // Asks only when the permission is currently denied. The answer comes back in
        // onRequestPermissionsResult under request code 13.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected String getLayoutName() {
        return "wqyx_activity_float";
    }

    @Override
    protected void initViews() {
        viewPager = findViewByName("view_pager");
        rgBottom = findViewByName("rg_bottom");
        rbAccount = findViewByName("rb_account");
        rbGift = findViewByName("rb_gift");
        rbCustomerService = findViewByName("rb_customer_service");
        rbMore = findViewByName("rb_more");

        rgBottom.setOnCheckedChangeListener(this);

        // Clearing first means a second initViews call cannot append duplicate pages.
        fragmentList.clear();
        for (int i = 0; i < tabFragments.length; i++) {
            fragmentList.add(tabFragments[i]);
        }
        // getItem returns the prebuilt fragment for the position, so each tab keeps its one
        // instance.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // With the limit equal to the page count (4), every page stays attached once created.
        // Switching tabs then does not rebuild a page or reload its network list.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Set before the request below because the dialog answer arrives later, asynchronously.
        StorageSettings.getInstance().setUseSubDir(PermissionRequest.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        requestStoragePermission();
        // Binding happens only when the service is not yet connected, so reopening the panel does
        // not bind again.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            FileDownloader.getImpl().insureServiceBind();
            FileDownloader.getImpl().insureServiceBindAsync();
        }
    }

    @Override
    public void applyEnterAnimation() {
        // Ids are resolved by name in the app package. getIdentifier returns 0 for a missing name,
        // and overridePendingTransition then shows no animation for that side.
        overridePendingTransition(getResources().getIdentifier("translate_go_entrance_activity", "anim", getPackageName()),
                getResources().getIdentifier("translate_go_exit_activity", "anim", getPackageName()));
    }

    @Override
    public void applyExitAnimation() {
        overridePendingTransition(getResources().getIdentifier("translate_back_entrance_activity", "anim", getPackageName()),
                getResources().getIdentifier("translate_back_exit_activity", "anim", getPackageName()));
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the checked button to a page by its child position in rgBottom. For example,
        // checking the third child (i = 2) selects CustomerServiceFragment. If no child matches,
        // index stays 0 and the first page is chosen.
        int index = 0;
        for (int i = 0; i < rgBottom.getChildCount(); i++) {
            if (rgBottom.getChildAt(i).getId() == checkedId) {
                index = i;
                break;
            }
        }
        // Skips indexes beyond the page list. It also skips setCurrentItem when that page is
        // already showing, avoiding a needless smooth scroll.
        if (index < fragmentList.size() && fragmentList.size() != 0) {
            if (viewPager.getCurrentItem() != index) viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * 申请权限后的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 13:
                // Acts only on a denial. An empty result array, which means the request was
                // cancelled, skips straight to re-reading the permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    // A denial with no rationale to show means the system will not prompt again,
                    // so the app's settings page is opened instead of only a toast.
                    if (!shouldShowRequestPermissionRationale) {
                        onMessage("\u8bf7\u6253\u5f00\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\uff0c\u4ee5\u4fbf\u4e0b\u8f7d\u66f4\u591a\u6e38\u620f");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\u88ab\u62d2\u7edd\u3002\u8bf7\u8003\u8651\u6388\u4e88\u5b83\uff0c\u4ee5\u4fbf\u4e0b\u8f7d\u66f4\u591a\u6e38\u620f", Toast.LENGTH_SHORT).show();
                    }
                }
                // Re-reads the real permission state so the sub-directory flag follows the final
                // answer, whether it was granted or denied.
                StorageSettings.getInstance().setUseSubDir(PermissionRequest.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the front, not only on first creation.
        adjustWindowSize();
    }
}
