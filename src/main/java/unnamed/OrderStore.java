package unnamed;

import com.dordenix.network.entity.OrderEntity;

import java.util.List;

/**
 * Access to stored purchase orders. findById looks up the server order id, not the local row key.
 */
public interface OrderStore {
    List<OrderEntity> findAll();

    OrderEntity findById(long internalId);

    /**
     * Takes both the goods id and the user id, so one user's order is found.
     */
    OrderEntity findByGoodsId(long goodsId, long userId);

    /**
     * Looks up by the purchase id, a String, unlike findById's long.
     */
    OrderEntity findByPurchaseId(String orderId);

    OrderEntity findByPurchaseToken(String token);

    void delete(OrderEntity orderEntity);

    void update(OrderEntity orderEntity);

    /**
     * Replaces any stored order with the same id.
     */
    void save(OrderEntity entity);
}
