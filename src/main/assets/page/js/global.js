// Functions that native code calls on every page.
var Global = {
    init: function (params) {},
    setDefaultData: function (data) {},
    setUserData: function (data) {},
    onReload: function (backData) {},
    onViewAppear: function () {},
    refreshAdRemoteConfig: function (config) {},
    networkStateChange: function (state) {},
    onLeftBtnClick: function () {},
    onRightBtnClick: function () {},
    onRightBtn2Click: function () {},
    scrollToTop: function () { window.scrollTo(0, 0); },
    goToMenu: function () {},
    onGoogleLoginData: function (data) {},
    setLocalShopData: function (shop) {}
};

var LocalStorage = {
    setItem: function (item) { window.localStorage.setItem(item.key, item.value); },
    removeItem: function (key) { window.localStorage.removeItem(key); }
};
