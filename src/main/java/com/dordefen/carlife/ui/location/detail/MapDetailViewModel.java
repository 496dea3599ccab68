/*
 * Holds the display values of one node for data binding and keeps its favourite state in step with
 * FavoriteUtil storage.
 */
package com.dordefen.carlife.ui.location.detail;

import android.databinding.ObservableField;

import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.entity.Node;

public class MapDetailViewModel {
    public String title;
    public boolean IsPHEVSite;
    public String phone;
    public String address;
    public String businessTime;
    /**
     * Observable, so bound views update when toggleFavorite changes it; it starts from the stored
     * favourite state.
     */
    public ObservableField<Boolean> isFavorite = new ObservableField<>();

    private Node node;

    public MapDetailViewModel(Node node) {
        this.node = node;
        // The title joins the node title, '汽車 ', the node name and a suffix. Type '保養廠' gives
        // '服務廠' and any other type gives '展示中心', so title 'A', name 'B' and type '保養廠' give 'A汽車
        // B服務廠'.
        title=node.getTitle() + "汽車 " + node.getNodeName() +
                (node.getNodeType().equals("保養廠")
                        ? "服務廠" : "展示中心");
        IsPHEVSite=node.getIsPHEVSite();
        phone=node.getTel();
        address=node.getAddress();
        businessTime=node.getBusinessTime();
        isFavorite.set(FavoriteUtil.isFavoriteNode(node.getNodeID()));
    }
    /**
     * Updates the bound flag first, then storage: true adds this node's ID, and false calls
     * removeFavorite, which takes no node ID.
     */
    public void toggleFavorite(boolean isFavorite) {
        this.isFavorite.set(isFavorite);
        if (isFavorite){
            FavoriteUtil.addFavorite(node.getNodeID());
        }else {
            FavoriteUtil.removeFavorite();
        }
    }
}
