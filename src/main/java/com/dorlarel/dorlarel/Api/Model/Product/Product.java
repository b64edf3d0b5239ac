package com.dorlarel.dorlarel.Api.Model.Product;

import com.dorlarel.dorlarel.Api.Model.Payload.ActiveSale;
import com.dorlarel.dorlarel.Config.Config;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A store product as the storefront's products/<handle>.json gives it. Tags are one
 * ", "-separated string.
 */
public class Product implements Serializable {
    @Expose
    private long id;
    @Expose
    private String title;
    @Expose
    private String handle;
    @Expose
    @SerializedName("body_html")
    private String bodyHtml;
    @Expose
    private String tags = "";
    @Expose
    private List<Variant> variants = new ArrayList<>();
    @Expose
    private List<Option> options = new ArrayList<>();
    @Expose
    private List<Image> images = new ArrayList<>();
    @Expose
    private Image image;

    public Product() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHandle() {
        return handle;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public String getTags() {
        return tags;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The src of the variant's own image, else of the product's image, else null.
     */
    public String getImageUrl(Variant variant) {
        for (Image productImage : images) {
            if (variant.getImageId() != null && productImage.getId() == variant.getImageId()) return productImage.getSrc();
        }
        return image == null ? null : image.getSrc();
    }

    /**
     * The tag naming the product's "also available as" group (it starts with "aaa"), else "".
     */
    public String getAAATag() {
        for (String tag : (tags == null ? "" : tags).split(", ")) {
            if (tag.startsWith("aaa")) return tag;
        }
        return "";
    }

    /**
     * The flash sale of this product among the payload's sales, else null.
     */
    public ActiveSale getActiveSaleFromList(List<ActiveSale> sales) {
        if (sales == null) return null;
        for (ActiveSale sale : sales) {
            if ("product".equals(sale.getType()) && handle != null && handle.equals(sale.getHandle())) return sale;
        }
        return null;
    }

    public boolean isCharity() {
        return Config.getChiveDonationHandle().equals(handle);
    }
}
