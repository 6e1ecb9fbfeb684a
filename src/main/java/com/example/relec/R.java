package com.example.relec;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131034712;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099794;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int actualizar = 2131165270;
        public static int camara = 2131165281;
        public static int cortes = 2131165301;
        public static int cortestemporales = 2131165302;
        public static int distritos = 2131165308;
        public static int fugas = 2131165309;
        public static int ic_aua_launcher_background = 2131165312;
        public static int ic_launcher_background = 2131165315;
        public static int ic_launcher_foreground = 2131165316;
        public static int ic_logo_background = 2131165317;
        public static int ic_notification_location = 2131165325;
        public static int inspecciones = 2131165326;
        public static int inspeccioninterna = 2131165327;
        public static int instalacionmedidor = 2131165328;
        public static int logo = 2131165329;
        public static int mislecturas = 2131165348;
        public static int notificaciones = 2131165360;
        public static int reaperturas = 2131165373;
        public static int recibos = 2131165374;
        public static int register = 2131165375;
        public static int registrar_lectura = 2131165376;
        public static int ruta = 2131165377;
        public static int salir = 2131165378;
        public static int servicioscortados = 2131165379;
        public static int sgc = 2131165380;
        public static int sincronizar = 2131165381;
        public static int supervision = 2131165382;

        private drawable() {
        }
    }

    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230773;
        public static int action_SecondFragment_to_FirstFragment = 2131230774;
        public static int btnAnt = 2131230825;
        public static int btnBack = 2131230826;
        public static int btnCapture = 2131230827;
        public static int btnDistrict1 = 2131230828;
        public static int btnDistrict10 = 2131230829;
        public static int btnDistrict11 = 2131230830;
        public static int btnDistrict12 = 2131230831;
        public static int btnDistrict2 = 2131230832;
        public static int btnDistrict3 = 2131230833;
        public static int btnDistrict4 = 2131230834;
        public static int btnDistrict5 = 2131230835;
        public static int btnDistrict6 = 2131230836;
        public static int btnDistrict7 = 2131230837;
        public static int btnDistrict8 = 2131230838;
        public static int btnDistrict9 = 2131230839;
        public static int btnFilter = 2131230840;
        public static int btnFilter2 = 2131230841;
        public static int btnImagen = 2131230842;
        public static int btnLogin = 2131230843;
        public static int btnNext = 2131230844;
        public static int btnReboot = 2131230845;
        public static int btnRegisterSuministre = 2131230846;
        public static int btnRegistrarCR = 2131230847;
        public static int btnSearchMedidor = 2131230848;
        public static int btnSearchSuministre = 2131230849;
        public static int btnTakePhoto = 2131230850;
        public static int btnTakePhoto2 = 2131230851;
        public static int btnTakePhoto3 = 2131230852;
        public static int btnTakePhoto4 = 2131230853;
        public static int btnTakePhoto5 = 2131230854;
        public static int btnTakePhoto6 = 2131230855;
        public static int btnTakePhoto7 = 2131230856;
        public static int btnTakePhoto8 = 2131230857;
        public static int card_view_1 = 2131230862;
        public static int etBuscarSuministro = 2131230941;
        public static int etLectura = 2131230942;
        public static int etLecturaInspeccion = 2131230943;
        public static int etMedidor = 2131230944;
        public static int etMedidorDiferente = 2131230945;
        public static int etMedidorIM = 2131230946;
        public static int etNumeroReclamo = 2131230947;
        public static int etPapeletaCR = 2131230948;
        public static int etPassword = 2131230949;
        public static int etSuministre = 2131230950;
        public static int etSuministroCR = 2131230951;
        public static int etUser = 2131230952;
        public static int footerText = 2131230971;
        public static int imageView = 2131230997;
        public static int ivDistrict1 = 2131231006;
        public static int ivDistrict10 = 2131231007;
        public static int ivDistrict11 = 2131231008;
        public static int ivDistrict12 = 2131231009;
        public static int ivDistrict2 = 2131231010;
        public static int ivDistrict3 = 2131231011;
        public static int ivDistrict4 = 2131231012;
        public static int ivDistrict5 = 2131231013;
        public static int ivDistrict6 = 2131231014;
        public static int ivDistrict7 = 2131231015;
        public static int ivDistrict8 = 2131231016;
        public static int ivDistrict9 = 2131231017;
        public static int ivPreviewPhoto = 2131231018;
        public static int ivPreviewPhoto2 = 2131231019;
        public static int ivPreviewPhoto3 = 2131231020;
        public static int ivPreviewPhoto4 = 2131231021;
        public static int ivPreviewPhoto5 = 2131231022;
        public static int ivPreviewPhoto6 = 2131231023;
        public static int ivPreviewPhoto7 = 2131231024;
        public static int ivPreviewPhoto8 = 2131231025;
        public static int layoutActualizar = 2131231030;
        public static int layoutBuscar = 2131231031;
        public static int layoutCortesSimples = 2131231032;
        public static int layoutInspeccionExterna = 2131231033;
        public static int layoutInspeccionInterna = 2131231034;
        public static int layoutInstaMedidor = 2131231035;
        public static int layoutNotiDispersas = 2131231036;
        public static int layoutReaperturas = 2131231037;
        public static int layoutRepartoRecibos = 2131231038;
        public static int layoutRevisionCortes = 2131231039;
        public static int layoutRuta = 2131231040;
        public static int layoutSalir = 2131231041;
        public static int layoutServiciosCortados = 2131231042;
        public static int layoutSincronizar = 2131231043;
        public static int layoutSupervision = 2131231044;
        public static int nav_graph = 2131231113;
        public static int previewView = 2131231155;
        public static int rvSuministres = 2131231169;
        public static int spActividad = 2131231210;
        public static int spCodigoLectura = 2131231211;
        public static int spCodigosCR = 2131231212;
        public static int spObservacion = 2131231213;
        public static int spTipologia = 2131231214;
        public static int spZone = 2131231215;
        public static int spZones = 2131231216;
        public static int textView = 2131231265;
        public static int tvAactividad = 2131231291;
        public static int tvActualizar = 2131231292;
        public static int tvAdvertencia = 2131231293;
        public static int tvCliente = 2131231294;
        public static int tvCodigoCR = 2131231295;
        public static int tvCodigoLectura = 2131231296;
        public static int tvCortesSimples = 2131231297;
        public static int tvDistrict = 2131231298;
        public static int tvFachada = 2131231299;
        public static int tvFoto1 = 2131231300;
        public static int tvFoto2 = 2131231301;
        public static int tvFoto3 = 2131231302;
        public static int tvFoto4 = 2131231303;
        public static int tvFoto5 = 2131231304;
        public static int tvFoto6 = 2131231305;
        public static int tvFoto7 = 2131231306;
        public static int tvFoto8 = 2131231307;
        public static int tvFotomedidor = 2131231308;
        public static int tvInspeccionExt = 2131231309;
        public static int tvInspeccionInt = 2131231310;
        public static int tvInstaMedidor = 2131231311;
        public static int tvLectura = 2131231312;
        public static int tvLecturaInspeccion = 2131231313;
        public static int tvMedidorIM = 2131231314;
        public static int tvMensaje = 2131231315;
        public static int tvMysReadings = 2131231316;
        public static int tvNotiDispersas = 2131231317;
        public static int tvNumeroReclamo = 2131231318;
        public static int tvObservacion = 2131231319;
        public static int tvPapeletaCR = 2131231320;
        public static int tvReaperturas = 2131231321;
        public static int tvRegistered = 2131231322;
        public static int tvRevisionCortes = 2131231323;
        public static int tvRuta = 2131231324;
        public static int tvSalir = 2131231325;
        public static int tvSearch = 2131231326;
        public static int tvServiciosCortados = 2131231327;
        public static int tvSincronizar = 2131231328;
        public static int tvSuministre = 2131231329;
        public static int tvSuministres = 2131231330;
        public static int tvSuministres2 = 2131231331;
        public static int tvSuministroCR = 2131231332;
        public static int tvSupervision = 2131231333;
        public static int tvTipologia = 2131231334;
        public static int tvTitulo = 2131231335;
        public static int tvWelcome = 2131231336;
        public static int tvrepartorecibos = 2131231337;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_camera_xactivity = 2131427356;
        public static int activity_cortes = 2131427357;
        public static int activity_cortes_reaperturas = 2131427358;
        public static int activity_crregistrada = 2131427359;
        public static int activity_districts = 2131427360;
        public static int activity_fugas = 2131427361;
        public static int activity_home = 2131427362;
        public static int activity_inspecc_externas = 2131427363;
        public static int activity_inspecc_internas = 2131427364;
        public static int activity_insta_medidor = 2131427365;
        public static int activity_lista_carga = 2131427366;
        public static int activity_lista_suministros = 2131427367;
        public static int activity_main = 2131427368;
        public static int activity_mys_readings = 2131427369;
        public static int activity_noti_dispersas = 2131427370;
        public static int activity_reaperturas = 2131427371;
        public static int activity_register_suministre = 2131427372;
        public static int activity_register_suministro2 = 2131427373;
        public static int activity_reparto_recibos = 2131427374;
        public static int activity_route_zone2 = 2131427375;
        public static int activity_route_zone3 = 2131427376;
        public static int activity_route_zone4 = 2131427377;
        public static int activity_routezone = 2131427378;
        public static int activity_search_suministre = 2131427379;
        public static int activity_select_zone = 2131427380;
        public static int activity_servicios_cortados = 2131427381;
        public static int activity_supervisiones = 2131427382;
        public static int item_rv_suministros = 2131427399;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_logo = 2131492864;
        public static int ic_logo_foreground = 2131492865;
        public static int ic_logo_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131558400;

        private navigation() {
        }
    }

    public static final class string {
        public static int EXPORTAR = 2131689472;
        public static int app_name = 2131689501;
        public static int bienvenido = 2131689503;
        public static int codigo_de_lectura = 2131689511;
        public static int contrase_a = 2131689530;
        public static int first_fragment_label = 2131689536;
        public static int impedimentos = 2131689539;
        public static int info = 2131689540;
        public static int info2 = 2131689541;
        public static int ingresar = 2131689542;
        public static int lectura = 2131689544;
        public static int lectura_registrada = 2131689545;
        public static int lecturas = 2131689546;
        public static int lorem_ipsum = 2131689547;
        public static int menu_principal = 2131689593;
        public static int next = 2131689632;
        public static int observacion = 2131689633;
        public static int previous = 2131689639;
        public static int registrar_lectura = 2131689640;
        public static int regresar = 2131689641;
        public static int ruta = 2131689642;
        public static int ruta_de_lecturas = 2131689643;
        public static int salir = 2131689644;
        public static int second_fragment_label = 2131689646;
        public static int selecciona_distrito = 2131689647;
        public static int title_activity_fuga_registrada = 2131689649;
        public static int usuario = 2131689650;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Relec = 2131755123;
        public static int Theme_Relec = 2131755582;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int file_paths = 2131886082;
        public static int network_security_config = 2131886083;

        private xml() {
        }
    }
}
