/*
 * Receives an order entity to show, and the order result.
 */
package unnamed;

import com.dordenix.network.entity.OrderEntity;

public interface  OrderView{

    void showOrder(OrderEntity data);

    void showOrderResult(OrderEntity data);
}
