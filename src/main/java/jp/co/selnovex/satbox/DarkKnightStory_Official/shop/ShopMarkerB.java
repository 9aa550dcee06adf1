package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

/**
 * マーカーインタフェース
 *
 */
public interface ShopMarkerB {
}
