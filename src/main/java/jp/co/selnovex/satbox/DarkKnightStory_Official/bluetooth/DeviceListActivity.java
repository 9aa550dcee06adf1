/*
 * Lets the player pick an opponent from bonded and discovered Bluetooth devices. onCreate reads
 * the registered devices from "prefkey" preferences into four parallel lists, adds any bonded
 * device not yet registered, fills the paired list, registers bcReceiver for found and
 * discovery-finished broadcasts and messages the handler. onDestroy writes the lists back, cancels
 * discovery and unregisters the receiver. DeviceItemClickListener returns the chosen address under
 * EXTRA_DEVICE_ADDRESS; otherwise the result stays RESULT_CANCELED unless changed, and the Back
 * key sets 1000.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

public class DeviceListActivity extends Activity {

    /**
     * Intent extra key under which the chosen device address is returned.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    Button scanButton, searchButton, endButton, helpButton;
    TextView pairedTitle;
    ListView pairedList;
    TextView newTitle;
    ListView newList;
    BluetoothAdapter bluetoothAdapter;
    /**
     * registeredNames, registeredAddresses, registeredLabels and e_numbers are parallel: index i
     * of each describes the same device, and registeredCount holds their common length.
     */
    ArrayList registeredNames;
    ArrayList registeredAddresses;
    ArrayList<Integer> e_numbers;

    int registeredCount;
    ArrayList<String> registeredLabels;
    /**
     * True when no device is bonded and the single placeholder row fills the paired list.
     */
    private boolean noPairedDevices;
    List pairedDevices;
    List newDevices;
    // Bluetooth端末情報一覧
    private DeviceListAdapter pairedAdapter;
    DeviceListAdapter newAdapter;
    // ステートフラグ
    boolean ready;
    // スキャン中フラグ
    boolean scanning;
    // アクティビティ終了フラグ
    boolean destroyed;
    // 共有データ
    private SharedPreferences sp;
    SharedPreferences.Editor editor;
    // コンテキストのキャッシュ
    private Context mContext;

    private AlertDialog helpDialog; // ヘルプダイアログ

    // デバイスリスト選択イベントリスナ
    private AdapterView.OnItemClickListener deviceListClickListener = new DeviceItemClickListener(this);

    // Intentフィルタアクション通知のブロードキャストリシーバ
    private final BroadcastReceiver bcReceiver = new BluetoothDiscoveryReceiver(this);

    // 同期受信ハンドラ
    Handler handler = new UiUpdateHandler(this);

    // 端末の検出を開始
    void doDiscovery() {
        // Shows progress and the new-devices title, then starts discovery; results arrive as
        // broadcasts at bcReceiver.
        Log.d("DeviceListActivity", "doDiscovery()");

        // プログレス表示とタイトル変更
        setProgressBarIndeterminateVisibility(true);
        setTitle(getResources().getString(R.string.bluetooth_searching));
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // 検出中なら一旦キャンセルしてから開始
        if (this.bluetoothAdapter.isDiscovering()) {
            // A running discovery is cancelled first so the scan starts over.
            this.bluetoothAdapter.cancelDiscovery();
        }
        this.bluetoothAdapter.startDiscovery();
    }

    // ヘルプ(動画）ダイアログ表示
    public final void showHelpDialog() {

        // Bluetooth操作説明用ダイアログビューの準備
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        final View view = inflater.inflate(R.layout.bluetooth_dialog_help,
                (ViewGroup) findViewById(R.id.bluetooth_dialog_help_root));

        Spanned str = Html
                .fromHtml("<u>ローカル対戦の動画</u>");

        TextView tv2 = (TextView) view.findViewById(R.id.youtube_link);

        tv2.setText(str);
        // テキスト上をタッチした場合の処理
        tv2.setOnClickListener(new VideoLinkListener(this));

        // Built with mContext, which onCreate sets to this activity; the dialog is shown at once
        // and kept in helpDialog.
        this.helpDialog = new AlertDialog.Builder(mContext)
                // アイコンを設定
                .setIcon(R.drawable.icon)
                        // ビュー設定
                .setView(view)
                        // PositiveButton設定
                .setPositiveButton("OK", new EmptyDialogListener(this)).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // プログレス機能を有効にする
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.device_list);
        // 初期設定で戻り値に取消を設定
        setResult(Activity.RESULT_CANCELED);

        //ここからセーブ・記憶
        sp = getSharedPreferences("prefkey", Context.MODE_PRIVATE);  // "prefkey"はxmlファイルの名前。
        editor = sp.edit();
        mContext = this;

        {
            // Entry i is stored under keys ending in i; a missing entry reads as its default
            // string or 0, so the lists still get registeredCount items.
            registeredCount = sp.getInt("bt_regist_num", 0);
            registeredNames = new ArrayList<String>();
            registeredAddresses = new ArrayList<String>();
            registeredLabels = new ArrayList<String>();
            e_numbers = new ArrayList<Integer>();

            Log.d("登録数", ":" + registeredCount);


            for (int i = 0; i < registeredCount; i++) {
                registeredNames.add(sp.getString("bt_regist_d_n" + i, "D_D_N"));
                registeredAddresses.add(sp.getString("bt_regist_d_a" + i, "D_D_A"));
                registeredLabels.add(sp.getString("bt_regist_l_n" + i, "D_L_N"));
                e_numbers.add(sp.getInt("bt_regist_e_n" + i, 0));

                Log.d("Data1", "i:" + i + "data:" + sp.getString("bt_regist_d_n" + i, "D_D_N"));
                Log.d("Data2", "i:" + i + "data:" + sp.getString("bt_regist_d_a" + i, "D_D_A"));
                Log.d("Data3", "i:" + i + "data:" + sp.getString("bt_regist_l_n" + i, "D_L_N"));
                Log.d("Data3", "i:" + i + "data:" + sp.getInt("bt_regist_e_n" + i, 0));
            }
        }


        // デバイスを検索ボタン押下時
        scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new DiscoverClickListener(this));
        // サーチボタン押下時
        searchButton = (Button) findViewById(R.id.button_search);
        searchButton.setOnClickListener(new CancelClickListener(this));

        // ダイアログ終了ボタン押下時
        endButton = (Button) findViewById(R.id.button_end);
        endButton.setOnClickListener(new BackClickListener(this));

        // Bluetooth操作説明ヘルプ押下時
        helpButton = (Button) findViewById(R.id.button_help);
        helpButton.setOnClickListener(new StartScanClickListener(this));


        // ペアリング済みTextView
        pairedTitle = (TextView) findViewById(R.id.title_paired_devices);
        // ペアリング済みListView
        pairedList = (ListView) findViewById(R.id.paired_devices);
        // 検出デバイスTextView
        newTitle = (TextView) findViewById(R.id.title_new_devices);
        // 検出デバイスListView
        newList = (ListView) findViewById(R.id.new_devices);

        // Bluetooth設定情報を作成
        pairedDevices = new ArrayList();
        pairedAdapter = new DeviceListAdapter(this, pairedDevices);
        newDevices = new ArrayList();
        newAdapter = new DeviceListAdapter(this, newDevices);

        // ペアリング済み端末リストの準備
        final ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedAdapter);
        pairedListView.setOnItemClickListener(deviceListClickListener);

        // 検出端末リストの準備
        final ListView newListView = (ListView) findViewById(R.id.new_devices);
        newListView.setAdapter(newAdapter);
        newListView.setOnItemClickListener(deviceListClickListener);

        // 検出アクションのフィルタの登録
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered under two filters; the single unregisterReceiver in
        // onDestroy removes both.
        this.registerReceiver(this.bcReceiver, filter);

        // 検出完了アクションのフィルタの登録
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(this.bcReceiver, filter);

        // ローカルのBluetoothデバイスリストを取得
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // 設定済みのデバイス一覧を取得
        final Set<BluetoothDevice> pairedDeviceSet = this.bluetoothAdapter.getBondedDevices();
        // Each bonded device becomes one row, using its stored label when already registered.
        if (pairedDeviceSet.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(android.view.View.VISIBLE);

            for (BluetoothDevice dv : pairedDeviceSet) {
                // 設定済みのデバイスリストに以前登録したデバイスと同じか
                boolean check = false;
                int top = 0;
                // 同じデバイスが登録済みか調べる。
                for (int i = 0; i < registeredCount; i++) {
                    // A match needs both name (compared null-safely) and address to equal an
                    // entry; the last matching index is kept in top.
                    if ((registeredNames.get(i) == null ? dv.getName() == null : registeredNames.get(i).equals(dv.getName())) &&
                            registeredAddresses.get(i).equals(dv.getAddress())) {
                        top = i;
                        check = true;
                    }
                }
                // 同じデバイスが登録されていなかった場合
                if (!check) {
                    // 登録デバイス数カウントアップ
                    this.registeredCount++;
                    registeredNames.add(dv.getName());
                    registeredAddresses.add(dv.getAddress());
                    registeredLabels.add(dv.getName() + " : 対戦相手");

                    // 仮で0を入れておく
                    e_numbers.add(0);

                    pairedDevices.add(new DeviceItem(dv.getName() + " : 対戦相手", 0));
                } else {
                    Log.d("" + this.registeredLabels.get(top), " emb: " + e_numbers.get(top));
                    // A known device shows its stored label and number.
                    pairedDevices.add(new DeviceItem(this.registeredLabels.get(top), e_numbers.get(top).intValue()));
                }
            }
            noPairedDevices = false;

        } else {
            // ペアリング済みのデバイスが存在しない場合
            String strNoDevice = getResources().getString(R.string.bluetooth_not_pair);
            // Placeholder row; a tap on it makes DeviceItemClickListener return early only if this
            // text equals one of its placeholder strings.
            pairedDevices.add(new DeviceItem(strNoDevice, 0));
            noPairedDevices = true;
        }

        // 準備完了
        this.ready = true;
        // スキャン中ではない
        this.scanning = false;
        this.destroyed = false;

        // 受信ハンドラに通知
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        {
            // ここでデータをプリファレンスに書き込む。
            // 記録されたはずのsharedPrefも忘れずに全部書いておく。

            editor.putInt("bt_regist_num", registeredCount);

            for (int i = 0; i < registeredCount; i++) {
                editor.putString("bt_regist_d_n" + i, (String) registeredNames.get(i));
                editor.putString("bt_regist_d_a" + i, (String) registeredAddresses.get(i));
                editor.putString("bt_regist_l_n" + i, registeredLabels.get(i));
                editor.putInt("bt_regist_e_n" + i, e_numbers.get(i).intValue());
            }
            // commit writes synchronously, before discovery is cancelled and the receiver
            // unregistered.
            editor.commit();
        }


        // 検出処理のキャンセル
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.cancelDiscovery();
        }
        // アクティビティ終了
        this.destroyed = true;

        this.unregisterReceiver(this.bcReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // [戻る]キーで結果を設定して終了
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports result code 1000, distinct from RESULT_CANCELED, finishes and consumes
            // the key; other keys get default handling.
            setResult(1000);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
