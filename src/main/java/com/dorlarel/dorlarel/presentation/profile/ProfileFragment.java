/*
 * Profile screen that lists user information in a RecyclerView, refreshes login state and loyalty
 * points each time it resumes, and lets the user replace their avatar. A presenter does the data
 * work and reports back through the ProfileFragmentView callbacks. The avatar flow starts in the
 * picker dialog and goes through a permission check to openGallery or openCamera. Both start an
 * activity for a result, and onActivityResult passes the image path to the presenter while a
 * progress dialog shows. onUploadSuccessful or onError dismisses that dialog. The camera's target
 * path is kept in fileName and saved across recreation.
 */
package com.dorlarel.dorlarel.presentation.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveModel;
import com.dorlarel.dorlarel.Api.router.ActivityRouter;
import com.dorlarel.dorlarel.Controller.UserManager;
import com.dorlarel.dorlarel.R;
import com.dorlarel.dorlarel.Utils.AlertDialogUtils;
import com.dorlarel.dorlarel.Utils.ImageFilePath;
import com.dorlarel.dorlarel.presentation.base.BaseFragment;

import java.io.File;
import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ProfileFragment extends BaseFragment implements ProfileFragmentView,  AvatarPickerDialogFragment.OnPhotoPickListener{
    @BindView(R.id.fragment_recyclerView)
    RecyclerView mRecyclerView;
    private UserManager mUserManager;
    /**
     * These request codes let onActivityResult tell camera results from gallery results.
     */
    public final static int REQUEST_CAMERA = 123;
    public final static int REQUEST_GALLERY = 321;
    /**
     * Absolute path of the temp file the camera app writes into. It is needed after the camera
     * returns and is saved in the instance state in case the fragment is recreated meanwhile.
     */
    private String fileName;

    private ProfileFragmentPresenter mPresenter;
    private ProfileFragmentAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so they outlive view recreation. The
        // adapter shares the same user manager and presenter.
        mPresenter = new ProfileFragmentPresenterImpl(this);
        mUserManager = new UserManager();
        mAdapter = new ProfileFragmentAdapter(getActivity(),mUserManager, mPresenter);
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so login status and points are re-read whenever the screen becomes
        // visible again.
        onUserLogin();
        getUserPoint();
    }

    public void onUserLogin() {
        mPresenter.onNewUserLogin();
        mAdapter.onUserLoginStatusChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and no progress dialog is shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera result carries no path of its own, so the path stored by openCamera
                // is uploaded.
                case REQUEST_CAMERA:
                    Log.e("ImageUpload", "Upload from " + fileName);
                    mPresenter.uploadIChiveAvatar(fileName, mUserManager.getUserName());
                    showProgressDialogWithMessage("", "Processing");
                    break;

                case REQUEST_GALLERY:
                    // A gallery result without a URI uploads nothing and shows no dialog.
                    if (data.getData() != null) {
                        showProgressDialogWithMessage("", "Processing");
                        String filePath = ImageFilePath.getPath(getActivity(), data.getData());

                        Log.e("ImageUpload", "Upload from " + filePath);
                        mPresenter.uploadIChiveAvatar(filePath, mUserManager.getUserName());
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("fileName", fileName);
        }
    }

    public void  getUserPoint() {
        // Points are fetched only when a cached user exists, and the lookup is keyed by that
        // user's email.
        if (mUserManager.getCacheUser() != null) {
            mPresenter.getLoyaltyPoint(mUserManager.getCacheUser().getEmail());
        }
    }

    @Override
    public void showAvatarPicker() {
        AvatarPickerDialogFragment.showAvatarPicker(getFragmentManager(), this);
    }

    @Override
    public void onUploadSuccessful(MyChiveModel model) {
        dismissProgressDialog();
        // Logging in with the returned user refreshes the cached user. Only adapter position 0 is
        // then redrawn.
        mUserManager.logIn(model.getData().getUser());
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        dismissProgressDialog();
        Log.e("ProfileFragment", "Error", throwable);
        // The dialog shows the throwable's message, which may be null.
        AlertDialogUtils.showDialog(getActivity(), "Error", throwable.getMessage(), "OK");
    }

    @Override
    public void showAddressBookActivity(long earning) {
        ActivityRouter.openAddressActivity(getActivity(), earning);
    }

    @Override
    public void showRedeemPointActivity(String url) {
        ActivityRouter.openRedeemActivity(getActivity(), url);
    }

    @Override
    public void updateUI(long approvedPoint, long pendingPoint) {
        mAdapter.updateUI(approvedPoint, pendingPoint);
    }

    @Override
    public void onPhotoAlbumPicked() {
        // The dispatcher calls openGallery directly if storage read access is already granted.
        // Otherwise it requests access and, through onRequestPermissionsResult, later calls either
        // openGallery or one of the denial handlers.
        ProfileFragmentPermissionsDispatcher.openGalleryWithCheck(this);
    }

    @Override
    public void onUseCameraPicked() {
        ProfileFragmentPermissionsDispatcher.openCameraWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openGallery(){
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto , REQUEST_GALLERY);
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onGalleryNeverAskAgain() {
        AlertDialogUtils.showErrorDialog(getActivity(), "Storage permission is required.");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onGalleryDenied() {
        AlertDialogUtils.showErrorDialog(getActivity(), "Storage permission is required.");
    }

    @SuppressLint("SetWorldWritable")
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera(){
        try {
            // The temp file lives in the app's cache directory and is made writable by everyone,
            // so the camera app can write to it through the file Uri. Its path is stored before
            // the camera launches. If the file cannot be created, nothing launches and fileName
            // keeps its old value.
            File photo = File.createTempFile("avatar", ".jpg", getActivity().getCacheDir());
            photo.setWritable(true, false);
            fileName = photo.getAbsolutePath();
            Uri outputFileUri = Uri.fromFile(photo);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(takePictureIntent , REQUEST_CAMERA);
        } catch (IOException e) {
            // Do nothing
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        AlertDialogUtils.showErrorDialog(getActivity(), "Camera permission is required.");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskedAgain() {
        AlertDialogUtils.showErrorDialog(getActivity(), "Camera permission is required.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets the generated dispatcher run the permitted method or
        // a denial handler. Without it, neither would ever run.
        ProfileFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
