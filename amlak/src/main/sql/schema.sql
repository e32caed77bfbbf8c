-- SQL Server tables of the property app (New writes capicity, More reads it; record holds the next listing id).
CREATE TABLE capicity (
    id int PRIMARY KEY,
    rentkind nvarchar(255), melkkind nvarchar(255), dockind nvarchar(255), tabagheh nvarchar(255),
    rooms nvarchar(255), area nvarchar(255),
    rahnprice bigint NOT NULL DEFAULT 0, rentprice bigint NOT NULL DEFAULT 0,
    tozihat nvarchar(max), address nvarchar(max), owner nvarchar(255), mobile nvarchar(255),
    refrence nvarchar(255), datereg nvarchar(255), confirm nvarchar(255), member nvarchar(255), region nvarchar(255),
    zirbanae nvarchar(255), chapter nvarchar(255), floors nvarchar(255), facility nvarchar(max),
    shomineh nvarchar(1000), qtyphone nvarchar(1000),
    four nvarchar(1000), five nvarchar(1000), six nvarchar(1000), seven nvarchar(1000)
);
CREATE TABLE record (ID int PRIMARY KEY, idcapicity int);
INSERT INTO record (ID, idcapicity) VALUES (1, 1);
