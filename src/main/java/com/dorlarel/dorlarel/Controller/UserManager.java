/*
 * Keeps the logged-in user as a JSON file through UserSerializer, treating the file's presence as
 * the logged-in state. It also turns the cached user's saved addresses into lists for a checkout
 * address picker. init must be called once with a Context before any instance is built, because
 * the constructor reads that static context. Login and logout also notify a CheckoutAddressManager
 * fetched just for that call. The picker lists hold a placeholder at index 0, so address positions
 * are offset by one.
 */
package com.dorlarel.dorlarel.Controller;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressManager;
import com.dorlarel.dorlarel.Api.Model.Checkout.CheckoutAddressModel;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveAddress;
import com.dorlarel.dorlarel.Api.Model.MyChive.MyChiveShopify;
import com.dorlarel.dorlarel.Api.Model.MyChive.User;
import com.dorlarel.dorlarel.Utils.CheckoutUtils;
import com.dorlarel.dorlarel.analytics.ChiveAppboy;
import com.dorlarel.dorlarel.misc.serializer.UserSerializer;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    private static final String USER_FILENAME = "user.json";
    private static Context mContext = null;
    private UserSerializer mSerializer;
    private CheckoutAddressManager mCheckoutAddressManager;

    public UserManager(){
        // Throws unless init ran first, because the serializer is built from the shared context.
        if (mContext == null) throw new RuntimeException("Must call init first");
        mSerializer = new UserSerializer(mContext, USER_FILENAME);
    }

    public static void init(Context c) {
        // A second call throws, so the static context is set once only.
        if (mContext != null) throw new RuntimeException("Extra call to init");
        mContext = c;
    }

    public User getCacheUser() {
        User user = null;
        try {
            // Any load error is swallowed and reported as null, the same as having no user.
            user = mSerializer.loadUser();
        } catch (Exception e) {


        }

        return user;
    }

    public void logIn(final User user) {
        // An exception at any step silently skips the rest, so a failing analytics call leaves the
        // user unsaved.
        try {
            ChiveAppboy.getInstance().trackUserLogin(user);
            ChiveAppboy.getInstance().setAppboyCustomAttributes(user);

            mSerializer.saveUser(user);
            initAddressManagerLogin();
        } catch (Exception e) {

        }

    }

    public boolean logOut() {

        // Remove the stored checkout position
        CheckoutUtils.deleteSharedPreferencePosition(mContext);
        // The logout result is that of the file deletion, which is also what isLoggedIn checks.
        initAddressManagerLogout();
        LoginManager.getInstance().logOut();
        return mSerializer.deleteFile();
    }

    public void initAddressManagerLogout() {
        // The manager reference is held only for this call and cleared afterwards.
        setCheckoutAddressManager();

        if (mCheckoutAddressManager != null) {
            mCheckoutAddressManager.onLogout();
        }

        removeCheckoutAddressManager();
    }

    public void initAddressManagerLogin() {
        setCheckoutAddressManager();
        if (mCheckoutAddressManager != null) {
            mCheckoutAddressManager.onLogin();
        }
        removeCheckoutAddressManager();
    }

    public boolean isLoggedIn() {

        return mSerializer.isExist();
    }

    private List<MyChiveAddress> getAddresses(){
        User user = getCacheUser();
        List<MyChiveAddress> myChiveAddresses = new ArrayList<>();
        if (user != null) {
            MyChiveShopify myChiveShopify = user.getShopify();
            if (myChiveShopify != null) {
                // Without a user or its shopify data the list stays empty; otherwise the list from
                // the model is used as is.
                myChiveAddresses = myChiveShopify.getAddresses();
            }
        }

        return myChiveAddresses;
    }

    public List<CheckoutAddressModel> getCheckoutAddressModel() {
        User user = getCacheUser();
        List<CheckoutAddressModel> addressModelList = new ArrayList<>();
        //Add empty at 1st position
        addressModelList.add(new CheckoutAddressModel());

        List<MyChiveAddress> addressList = getAddresses();

        // Without a user, the list holds only the blank entry.
        if (user == null || addressList == null)  return addressModelList;

        for (MyChiveAddress address : addressList) {

            CheckoutAddressModel model = new CheckoutAddressModel();
            // The user's email is copied into every model.
            model.setEmail(user.getEmail());
            model.setFirstName(address.getFirstName());
            model.setLastName(address.getLastName());
            model.setAddress(address.getAddress1());
            model.setAddress2(address.getAddress2());
            model.setCity(address.getCity());
            model.setCountry(address.getCountry());
            model.setState(address.getProvince());
            model.setZipcode(address.getZip());
            model.setPhone(address.getPhone());

            addressModelList.add(model);

        }

        return addressModelList;
    }

    //Plus 1 to match with getAddressString()
    private int getDefaultAddressPosition() {

        List<MyChiveAddress> addressList = getAddresses();

        if (addressList.isEmpty()) return 0;

        for (int i = 0; i < addressList.size(); i++) {
            // Example: a default at list index 1 returns 2, its slot in getAddressString. With no
            // default the result is 0, the placeholder.
            if (addressList.get(i).isDefault()) return i + 1;

        }

        return 0;
    }

    public int getDefaultAddressPositionFromStringArray() {

        return getDefaultAddressPosition();
    }

    public String[] getAddressString() {
        List<MyChiveAddress> addressList = getAddresses();
        // One slot larger than the address list so that index 0 can hold the placeholder.
        String[] result = new String[addressList.size() + 1];
        //Add an init value at index 0
        result[0] = "New address";
        for (int i = 0; i < addressList.size(); i++) {
            result[i + 1] = addressList.get(i).getFullAddressString();
        }

        return result;
    }


    public String getUserName() {

        User user = getCacheUser();
        String result = "";
        if (user != null) {
            result = user.getUsername();
        }

            return result;

    }

    public void setCheckoutAddressManager(){
        mCheckoutAddressManager = CheckoutAddressManager.get(mContext);
    }

    public void removeCheckoutAddressManager(){
        mCheckoutAddressManager = null;
    }

}
