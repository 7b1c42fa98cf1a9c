/*
 * Drives a car-series picture album: the series' colors, the picture categories, and pages of
 * pictures filtered by car or by color. The presenter runs in one of two modes fixed at
 * construction. With a CarPicPageInter, categories and pages come from CarPicTypeModel and
 * PicModel through ResponseListener and go straight to pageInter. Otherwise they come from the
 * model m through HttpCallBack and reach v after a handler.post. Each call picks its mode by
 * testing pageInter for null, and picture pages from both modes pass through generateDetails,
 * which converts them and sends them to whichever view is set.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.bean.car.CarPicType;
import com.quavirio.carcenter.bean.car.Pic;
import com.quavirio.carcenter.bean.json.AlbumCarImgEntity;
import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CarPicTypeModel;
import com.quavirio.carcenter.model.PicModel;
import com.quavirio.xframe.view.picturebrows.PictureBrowsBean;

public class CarPicPresenter extends BasePresenter<CarPicPresenter.Inter> {
    public CarPicPresenter(Inter inter) {
        super(inter);
    }


    /**
     * Color results go to v directly, without handler.post, and an error calls no view method.
     */
    public void getSerialCarColor(int serialId) {
        m.getSerialColors(serialId, new HttpCallBack<CarColorJsonEntity>() {
            @Override
            public void onSuccess(List<CarColorJsonEntity> carColorJsonEntityList) {
                v.onColorSuccess(carColorJsonEntityList);
            }
            @Override
            public void onFailed(String err) {

            }
        });
    }

    /**
     * In either mode only categories with at least one picture are kept; with picture counts 3, 0
     * and 5 the view receives two categories.
     */
    public void getCarPicTypes(int serial_id) {
        if (pageInter != null) {
            new CarPicTypeModel().getCarPicTypes(serial_id,
                    new ResponseListener<List<CarPicType>>() {
                        @Override
                        public void onPre() {

                        }

                        @Override
                        public void onBeforeResult() {

                        }

                        @Override
                        public void onSuccess(List<CarPicType> info) {
                            // shown and tabs are filled in the same loop, so index i in tabs is
                            // the tab for shown.get(i), and the view can rely on the two lists
                            // lining up.
                            List<CarPicType> shown = new ArrayList<>();
                            ArrayList<PictureBrowsBean> tabs = new ArrayList<>();
                            for (CarPicType type : info) {
                                if (type.getPicCount() > 0) {
                                    PictureBrowsBean tab = new PictureBrowsBean();
                                    tab.title = new PictureBrowsBean.PictureBrowsTitleBean();
                                    tab.title.name = type.getName();
                                    tab.title.number = type.getPicCount();
                                    tabs.add(tab);
                                    shown.add(type);
                                }
                            }
                            pageInter.onCarPicTypeSuccess(tabs, shown);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // As for the other views, a failure here reaches no view callback.
                        }
                    });
            // Returning skips the HttpCallBack request below, so a presenter built with a
            // CarPicPageInter never uses m for categories.
            return;
        }

        // Reached only when pageInter is null, which is the case for a presenter built with the
        // Inter constructor.
        m.getCarPicTypes(serial_id, new HttpCallBack<CarPicType>() {
            @Override
            public void onSuccess(final List<CarPicType> carPicTypeList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The filtering runs inside the posted Runnable, so carPicTypeList is
                        // walked on the handler's thread.
                        List<CarPicType> showCarPicTypeList = new ArrayList<>();
                        for (CarPicType temp : carPicTypeList) {
                            if (temp.getPicCount() > 0) {
                                showCarPicTypeList.add(temp);
                            }
                        }
                        v.onCarPicTypeSuccess(showCarPicTypeList);
                    }
                });
            }
            @Override
            public void onFailed(String err) {

            }
        });
    }

    /**
     * serialId is final because the anonymous listeners read it later to stamp every CarDetails;
     * categoryId, categoryType, pageNow and carId are only passed on to pick the category, page
     * and car.
     */
    public void getPicByCar(final int serialId, int categoryId, int categoryType, int pageNow, int carId) {
        if (pageInter != null) {
            new PicModel().getPicPagesCar(serialId, categoryId, categoryType, pageNow, carId,
                    new ResponseListener<AlbumCarImgEntity>() {
                        @Override
                        public void onPre() {

                        }

                        @Override
                        public void onBeforeResult() {

                        }

                        @Override
                        public void onSuccess(AlbumCarImgEntity info) {
                            // In this mode generateDetails, and so the pageInter callback, runs on
                            // whatever thread calls the ResponseListener, since no handler.post is
                            // made.
                            generateDetails(info.getData(), serialId, info.getPage());
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // CarPicPageInter has no failure callback.
                        }
                    });
            return;
        }

        m.getPicPagesCar(serialId, categoryId, categoryType, pageNow, carId, new HttpCallBack<AlbumCarImgEntity>() {
            @Override
            public void onSuccess(final AlbumCarImgEntity albumCarImgEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        generateDetails(albumCarImgEntity.getData(), serialId, albumCarImgEntity.getPage());
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarPicPageFailure(err);
                    }
                });
            }
        });
    }

    /**
     * Builds one CarDetails per Pic, in the order of allPics, copying the car id, car name, price
     * text and series name, and taking serialId from the argument rather than from the Pic.
     */
    private void generateDetails(List<Pic> allPics, int serialId, com.quavirio.carcenter.bean.Page page) {
        ArrayList<CarDetails> details = new ArrayList<>();
        for (Pic pic : allPics) {
            CarDetails temp = new CarDetails();
            temp.carId = pic.getCarId();
            String imgDynamicPath = pic.getDynamicImgUrl();
            // The dynamic URL carries a {0}x{1} size placeholder that is filled with 1080x540, so
            // a path ending in /{0}x{1}.jpg becomes /1080x540.jpg; a URL without the placeholder
            // is kept as is, and a null dynamic URL throws NullPointerException here.
            String showImgUrl = imgDynamicPath.replace("{0}x{1}", "1080x540");
            temp.url = showImgUrl;
            temp.price = pic.getDealerPriceDesc();
            temp.title = pic.getCarName();
            temp.serialId = serialId;
            temp.serialName = pic.getSerialName();
            details.add(temp);
        }
        // pageInter takes only the list, so in that mode the Page from the response is dropped; v
        // gets both the list and the Page.
        if (pageInter != null) {
            pageInter.onCarPicPageSuccess(details);
        } else {
            v.onCarPicPageSuccess(details, page);
        }
    }

    /**
     * Same two-mode flow as getPicByCar, with the car id replaced by a model year and wgId;
     * results also end in generateDetails.
     */
    public void getPicByColor(final int serialId, int categoryId, int categoryType, int pageNow, int carYear, int wgId) {
        if (pageInter != null) {
            new PicModel().getPicPagesColor(serialId, categoryId, categoryType, pageNow, carYear, wgId,
                    new ResponseListener<AlbumCarImgEntity>() {
                        @Override
                        public void onPre() {

                        }

                        @Override
                        public void onBeforeResult() {

                        }

                        @Override
                        public void onSuccess(AlbumCarImgEntity info) {
                            generateDetails(info.getData(), serialId, info.getPage());
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // CarPicPageInter has no failure callback.
                        }
                    });
            return;
        }

        m.getPicPagesColor(serialId, categoryId, categoryType, pageNow, carYear, wgId, new HttpCallBack<AlbumCarImgEntity>() {
            @Override
            public void onSuccess(final AlbumCarImgEntity albumCarImgEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        generateDetails(albumCarImgEntity.getData(), serialId, albumCarImgEntity.getPage());
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarPicPageFailure(err);
                    }
                });
            }
        });
    }

    /**
     * The view for the HttpCallBack mode; its page callback also receives the paging data from the
     * response.
     */
    public interface Inter extends BaseInter {
        void onColorSuccess(List<CarColorJsonEntity> list);

        void onCarPicTypeSuccess(List<CarPicType> list);

        void onCarPicPageSuccess(ArrayList<CarDetails> list, Page page);

        void onCarPicPageFailure(String msg);
    }

    /**
     * Set only by the CarPicPageInter constructor and never reassigned, so the mode a presenter
     * runs in is fixed when it is created.
     */
    private CarPicPageInter pageInter;

    /**
     * For the older album screen: getCarPicTypes, getPicByCar and getPicByColor report to this
     * view.
     */
    public CarPicPresenter(CarPicPageInter view) {
        pageInter = view;
    }

    /**
     * The album's tabs: one PictureBrowsBean (name and count) for each picture category that has
     * pictures, with the categories themselves.
     */
    public interface CarPicPageInter extends ViewCommon {
        /**
         * Receives the converted picture list, without paging data.
         */
        void onCarPicPageSuccess(ArrayList<CarDetails> list);

        void onCarPicTypeSuccess(ArrayList<PictureBrowsBean> list, List<CarPicType> carPicTypes);
    }
}
