/*
 * Single callback that receives a goods entity to show.
 */
package unnamed;

import com.dordenix.network.entity.GoodsEntity;

public interface  GoodsCallback{

    void showGoods(GoodsEntity data);
}
