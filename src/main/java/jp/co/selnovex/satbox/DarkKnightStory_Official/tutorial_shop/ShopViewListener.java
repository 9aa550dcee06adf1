package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_shop;

// メソッドを持たないリスナーインタフェース
public interface ShopViewListener {
}
